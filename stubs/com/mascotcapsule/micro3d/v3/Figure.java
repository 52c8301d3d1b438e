// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

/** A model loaded from a resource. The model data itself is not decoded. */
public class Figure {

    private Texture[] textures;
    private ActionTable actionTable;
    private int action;
    private int frame;

    /** Throws IOException when the resource is missing. */
    public Figure(String name) throws IOException {
        InputStream in = getClass().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        in.close();
    }

    public void setTexture(Texture texture) {
        this.textures = new Texture[] { texture };
    }

    /** Keeps the array itself, so later changes to its slots are seen. */
    public void setTexture(Texture[] textures) {
        this.textures = textures;
    }

    public void setPosture(ActionTable actionTable, int action, int frame) {
        this.actionTable = actionTable;
        this.action = action;
        this.frame = frame;
    }

    public void dispose() {
        textures = null;
        actionTable = null;
    }
}
