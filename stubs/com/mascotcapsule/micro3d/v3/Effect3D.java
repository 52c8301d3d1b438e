// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

/** Rendering effects. Only keeps what it is given. */
public class Effect3D {

    private int shadingType;
    private Texture sphereTexture;
    private Light light;
    private boolean transparency;

    public Effect3D() {
    }

    public void setShadingType(int shadingType) {
        this.shadingType = shadingType;
    }

    public void setSphereTexture(Texture sphereTexture) {
        this.sphereTexture = sphereTexture;
    }

    public void setLight(Light light) {
        this.light = light;
    }

    public void setTransparency(boolean transparency) {
        this.transparency = transparency;
    }
}
