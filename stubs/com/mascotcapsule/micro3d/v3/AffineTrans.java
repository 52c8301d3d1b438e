// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

/**
 * A 3x4 affine matrix in fixed point (4096 = 1.0), row-major:
 * m00 m01 m02 m03 / m10 m11 m12 m13 / m20 m21 m22 m23, with m03, m13, m23 the translation.
 * Angles are 4096 units to a full turn.
 */
public class AffineTrans {

    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public AffineTrans() {
    }

    public void setIdentity() {
        set(4096, 0, 0, 0,
            0, 4096, 0, 0,
            0, 0, 4096, 0);
    }

    /** Sets this to a rotation about the x axis: (0, 1, 0) goes to (0, cos, sin). */
    public void rotationX(int angle) {
        int c = Util3D.cos(angle);
        int s = Util3D.sin(angle);
        set(4096, 0, 0, 0,
            0, c, -s, 0,
            0, s, c, 0);
    }

    /** Sets this to a rotation about the y axis: (0, 0, 1) goes to (sin, 0, cos). */
    public void rotationY(int angle) {
        int c = Util3D.cos(angle);
        int s = Util3D.sin(angle);
        set(c, 0, s, 0,
            0, 4096, 0, 0,
            -s, 0, c, 0);
    }

    /** Sets this to a rotation about the z axis: (1, 0, 0) goes to (cos, sin, 0). */
    public void rotationZ(int angle) {
        int c = Util3D.cos(angle);
        int s = Util3D.sin(angle);
        set(c, -s, 0, 0,
            s, c, 0, 0,
            0, 0, 4096, 0);
    }

    /** this = this * a. */
    public void mul(AffineTrans a) {
        mul(this, a);
    }

    /** this = a * b, so b is applied first. */
    public void mul(AffineTrans a, AffineTrans b) {
        set((int) ((1L * a.m00 * b.m00 + 1L * a.m01 * b.m10 + 1L * a.m02 * b.m20) >> 12),
            (int) ((1L * a.m00 * b.m01 + 1L * a.m01 * b.m11 + 1L * a.m02 * b.m21) >> 12),
            (int) ((1L * a.m00 * b.m02 + 1L * a.m01 * b.m12 + 1L * a.m02 * b.m22) >> 12),
            (int) ((1L * a.m00 * b.m03 + 1L * a.m01 * b.m13 + 1L * a.m02 * b.m23) >> 12) + a.m03,
            (int) ((1L * a.m10 * b.m00 + 1L * a.m11 * b.m10 + 1L * a.m12 * b.m20) >> 12),
            (int) ((1L * a.m10 * b.m01 + 1L * a.m11 * b.m11 + 1L * a.m12 * b.m21) >> 12),
            (int) ((1L * a.m10 * b.m02 + 1L * a.m11 * b.m12 + 1L * a.m12 * b.m22) >> 12),
            (int) ((1L * a.m10 * b.m03 + 1L * a.m11 * b.m13 + 1L * a.m12 * b.m23) >> 12) + a.m13,
            (int) ((1L * a.m20 * b.m00 + 1L * a.m21 * b.m10 + 1L * a.m22 * b.m20) >> 12),
            (int) ((1L * a.m20 * b.m01 + 1L * a.m21 * b.m11 + 1L * a.m22 * b.m21) >> 12),
            (int) ((1L * a.m20 * b.m02 + 1L * a.m21 * b.m12 + 1L * a.m22 * b.m22) >> 12),
            (int) ((1L * a.m20 * b.m03 + 1L * a.m21 * b.m13 + 1L * a.m22 * b.m23) >> 12) + a.m23);
    }

    /** this = a * b, the same as mul(a, b). */
    public void multiply(AffineTrans a, AffineTrans b) {
        mul(a, b);
    }

    /**
     * Sets this to a view matrix for a camera at position looking along the direction look, with
     * up giving the upward direction. In view space z points along look and y points down the
     * screen. A zero look, or one parallel to up, leaves only the translation.
     */
    public void lookAt(Vector3D position, Vector3D look, Vector3D up) {
        double[] z = normalize(look.x, look.y, look.z);
        double[] x = null;
        if (z != null) {
            // x = look cross up, y = z cross x
            x = normalize(z[1] * up.z - z[2] * up.y, z[2] * up.x - z[0] * up.z, z[0] * up.y - z[1] * up.x);
        }
        if (x == null) {
            setIdentity();
        } else {
            double[] y = { z[1] * x[2] - z[2] * x[1], z[2] * x[0] - z[0] * x[2], z[0] * x[1] - z[1] * x[0] };
            set(fix(x[0]), fix(x[1]), fix(x[2]), 0,
                fix(y[0]), fix(y[1]), fix(y[2]), 0,
                fix(z[0]), fix(z[1]), fix(z[2]), 0);
        }
        // The translation moves the camera position to the origin: -R * position.
        m03 = -(int) ((1L * m00 * position.x + 1L * m01 * position.y + 1L * m02 * position.z) >> 12);
        m13 = -(int) ((1L * m10 * position.x + 1L * m11 * position.y + 1L * m12 * position.z) >> 12);
        m23 = -(int) ((1L * m20 * position.x + 1L * m21 * position.y + 1L * m22 * position.z) >> 12);
    }

    private void set(int a00, int a01, int a02, int a03,
                     int a10, int a11, int a12, int a13,
                     int a20, int a21, int a22, int a23) {
        m00 = a00; m01 = a01; m02 = a02; m03 = a03;
        m10 = a10; m11 = a11; m12 = a12; m13 = a13;
        m20 = a20; m21 = a21; m22 = a22; m23 = a23;
    }

    /** The unit vector along (x, y, z), or null for a zero vector. */
    private static double[] normalize(double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0) {
            return null;
        }
        return new double[] { x / length, y / length, z / length };
    }

    private static int fix(double value) {
        return (int) Math.round(value * 4096);
    }
}
