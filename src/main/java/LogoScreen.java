/*
 * Animates the splash logo one step per animateLogo call: the bottom image slides left into place,
 * then the top image drops in, bounces up and settles, which sets splashFinished. drawFade
 * separately widens a dark band from the left edge.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class LogoScreen extends LayerManager {

    public BoxingCanvas game;
    public boolean bottomSlideDone = false;
    public boolean introDone = false;
    public boolean outroDone = false;
    public boolean fadeComplete = false;
    public int fadeWidth = 0;

    private Sprite logoTop;
    private Sprite logoBottom;
    private int dropSpeed = 4;
    private boolean topInPlace = false;
    private boolean topBounced = false;
    private boolean topSettled = false;
    public boolean splashFinished = false;

    public LogoScreen( BoxingCanvas game ) {

        this.game = game;

        try {
            this.logoTop = new Sprite(Image.createImage("/bear/logo_top.png"));
            this.logoBottom = new Sprite(Image.createImage("/bear/logo_bottom.png"));
        } catch( IOException e ) {}

        this.logoBottom.setPosition(180, 130);
        this.logoTop.setPosition(8, -90);
        append( this.logoTop );
        append( this.logoBottom );

    }

    public void drawFade() {

        this.fadeWidth = this.fadeWidth + 5;

        // At 5 pixels per call, fadeComplete turns true on the 37th call, at width 185.
        if (this.fadeWidth > 180) {
            this.fadeComplete = true;
        }

        this.game.graphics.setColor(19, 34, 34);
        this.game.graphics.fillRect(0, 0, this.fadeWidth, 220);

    }

    public void animateLogo() {

        if (!this.bottomSlideDone) {
            this.logoBottom.move(-6, 0);
            // Starting from x 180 at 6 per step, it reaches 18 on the 27th call and is snapped
            // back to 23.
            if (this.logoBottom.getX() < 23) {
                this.logoBottom.setPosition(23, 130);
                this.bottomSlideDone = true;
            }
        } else if (!this.topInPlace) {
            // Only this line tests y > 0: the top falls 4 per call until it passes 0 and then
            // speeds up, while the lines below run on every call.
            if ( this.logoTop.getY() > 0 ) this.dropSpeed++;
                this.logoTop.move(0, this.dropSpeed);
                if (this.logoTop.getY() > 35) {
                    this.logoTop.setPosition(8, 35);
                    this.topInPlace = true;
                }
        } else if (!this.topBounced) {
            this.logoTop.move(0, -4);
            // Equality holds because the top starts this stage exactly at 35 and rises 4 per call:
            // 31, 27, 23.
            if (this.logoTop.getY() == 23) {
                this.topBounced = true;
            }
        } else if (!this.topSettled) {
            this.logoTop.move(0, 4);
            // Falling 27, 31, 35, 39 overshoots, and the step back leaves it at 35.
            if (this.logoTop.getY() > 35) {
                this.logoTop.move(0, -4);
                this.topSettled = true;
                this.splashFinished = true;
            }
        }
    }
}
