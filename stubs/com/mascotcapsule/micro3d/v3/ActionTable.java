// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * A model's animations loaded from a resource. Only each action's length is read: the motion
 * placeholders hold one keyframe count per action, in action order, as whitespace-separated
 * numbers, and nothing else.
 */
public class ActionTable {

    /** One keyframe in the game's frame units. */
    private static final int KEYFRAME = 65536;

    /** Each action's length, in frame units. */
    private final List<Integer> numFrames;

    /** Throws IOException when the resource is missing or holds no lengths. */
    public ActionTable(String name) throws IOException {
        InputStream in = getClass().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        Scanner counts = new Scanner(in, "US-ASCII");
        List<Integer> lengths = new ArrayList<Integer>();
        while (counts.hasNextInt()) {
            lengths.add(Integer.valueOf(counts.nextInt() * KEYFRAME));
        }
        counts.close();
        if (lengths.isEmpty()) {
            throw new IOException("no action lengths in " + name);
        }
        numFrames = lengths;
    }

    public int getNumFrames(int action) {
        return numFrames.get(action).intValue();
    }
}
