// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

/** Where a figure goes on screen: its view transform, screen centre and perspective. Only keeps what it is given. */
public class FigureLayout {

    private AffineTrans affineTrans;
    private int centerX;
    private int centerY;
    private int perspectiveNear;
    private int perspectiveFar;
    private int perspectiveAngle;

    public FigureLayout() {
    }

    public void setAffineTrans(AffineTrans affineTrans) {
        this.affineTrans = affineTrans;
    }

    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setPerspective(int near, int far, int angle) {
        this.perspectiveNear = near;
        this.perspectiveFar = far;
        this.perspectiveAngle = angle;
    }
}
