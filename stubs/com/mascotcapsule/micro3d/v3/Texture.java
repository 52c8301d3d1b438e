// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

/** A texture loaded from a resource. The image itself is not decoded. */
public class Texture {

    private boolean forModel;

    /** Throws IOException when the resource is missing. */
    public Texture(String name, boolean forModel) throws IOException {
        InputStream in = getClass().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        in.close();
        this.forModel = forModel;
    }

    public void dispose() {
    }
}
