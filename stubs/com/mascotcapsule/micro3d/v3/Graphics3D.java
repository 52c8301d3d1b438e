// Plain stand-in for the phone's MascotCapsule micro3D v3 renderer API (only the members the game
// calls), part of stubs/.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

/** The renderer. It draws no model; flush only paces the frame rate. */
public class Graphics3D {

    /**
     * Shortest time between two flushes, about 18 frames a second. The game turns its measured
     * frame rate into an animation step, (18 - fps) * 5500, so an unpaced loop would make it negative.
     */
    private static final long FRAME_MILLIS = 1000 / 18;

    private Graphics graphics;
    private long lastFlush;

    public Graphics3D() {
    }

    public void bind(Graphics graphics) {
        this.graphics = graphics;
    }

    public void renderFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
    }

    /** Returns no sooner than FRAME_MILLIS after the previous flush returned. */
    public void flush() {
        long wait = lastFlush + FRAME_MILLIS - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFlush = System.currentTimeMillis();
    }

    public void release(Graphics graphics) {
        this.graphics = null;
    }
}
