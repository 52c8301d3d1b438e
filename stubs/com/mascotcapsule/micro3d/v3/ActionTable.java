// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

/** A model's animations loaded from a resource. The motion data itself is not decoded. */
public class ActionTable {

    /**
     * Length of every action, in frame units (65536 = one keyframe). With no motion data decoded,
     * every action gets this one length. The game indexes its per-keyframe hit tables (ShapeTable,
     * shortest 16 entries) with frame / 65536 unchecked, and frame can equal this length there, so
     * it must not pass 15 keyframes.
     */
    private static final int NUM_FRAMES = 15 * 65536;

    /** Throws IOException when the resource is missing. */
    public ActionTable(String name) throws IOException {
        InputStream in = getClass().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        in.close();
    }

    public int getNumFrames(int action) {
        return NUM_FRAMES;
    }
}
