// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

/** Fixed-point helpers: 4096 angle units are a full turn and results are scaled by 4096. */
public class Util3D {

    private Util3D() {
    }

    /** sin(angle) * 4096 for any int angle, negative or past a full turn included. */
    public static int sin(int angle) {
        // & 4095 wraps negatives too: -1 becomes 4095.
        return (int) Math.round(Math.sin((angle & 4095) * (2 * Math.PI / 4096)) * 4096);
    }

    /** cos(angle) * 4096 for any int angle, negative or past a full turn included. */
    public static int cos(int angle) {
        return (int) Math.round(Math.cos((angle & 4095) * (2 * Math.PI / 4096)) * 4096);
    }

    /** Integer square root, rounded down; 0 for values of 0 or less. */
    public static int sqrt(int value) {
        if (value <= 0) {
            return 0;
        }
        long r = (long) Math.sqrt(value);
        while (r * r > value) {
            r--;
        }
        while ((r + 1) * (r + 1) <= value) {
            r++;
        }
        return (int) r;
    }
}
