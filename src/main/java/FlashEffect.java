/*
 * Plays a three-frame flash sprite at a point: startFlash places it at frame 0 and raises
 * flashing, and each advanceFlash call then steps one frame until the flag drops.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class FlashEffect extends LayerManager {

    private javax.microedition.lcdui.Graphics graphics;
    private BoxingCanvas game;
    private Sprite flashSprite;
    public boolean flashing = false;
    public int flashX;
    public int flashY;

    static int[] FRAME_SEQUENCE = {0, 1, 2};
    public int frameCounter = 0;

    public FlashEffect( BoxingCanvas game ) {

        try {
            this.flashSprite = new Sprite(Image.createImage("/bear/flash.png"), 16, 16);
            this.flashSprite.setFrameSequence(FRAME_SEQUENCE);
        } catch (IOException e) {}

        append(this.flashSprite);

    }

    public void advanceFlash() {

        // The third call after startFlash sees frame 2 and clears the flag, and nextFrame wraps
        // the sprite back to frame 0.
        if (this.flashSprite.getFrame() == 2) {
            this.flashing = false;
        }
        this.flashSprite.nextFrame();

    }

    public void startFlash(int x, int y) {

        this.flashSprite.setRefPixelPosition(x, y);
        this.flashSprite.setFrame(0);
        this.flashing = true;

    }

}
