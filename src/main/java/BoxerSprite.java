import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A menu star: stars.png cut into its 12 frames, laid out in one row.
 */
public class BoxerSprite extends Sprite {

    public BoxerSprite(Image sheet) {
        super(sheet, sheet.getWidth() / 12, sheet.getHeight());
    }

}
