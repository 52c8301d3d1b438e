/*
 * Builds a pause overlay from layered sprites. layoutSprites() puts them at their start positions
 * and clears finished, and each updateAnimation() call slides the two lines in from opposite sides
 * and moves blick left until finished is set.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class PauseScreen extends LayerManager {
    private Sprite pauseBack;
    private Sprite pauseBackLeft;
    private Sprite pauseBackRight;
    private Sprite blick;
    private Sprite trafaret;
    private Sprite line;
    private Sprite lineCopy;
    public boolean finished = false;

    PauseScreen(){
        try{
        pauseBack = new Sprite(Image.createImage("/bear/pause_back.png"));
        // The copies share the source sprite's image, so one load serves three panels and two
        // lines.
        pauseBackLeft = new Sprite(pauseBack);
        pauseBackRight = new Sprite(pauseBack);
        blick = new Sprite(Image.createImage("/bear/pause_blick.png"));
        trafaret = new Sprite(Image.createImage("/bear/pause_trafaret.png"));
        line = new Sprite(Image.createImage("/bear/pause_line.png"));
        lineCopy = new Sprite(line);
        }catch(IOException e){}

        layoutSprites();
        
        // LayerManager draws index 0 on top, so the lines are drawn over the panels and pauseBack
        // is at the bottom.
        append(line);
        append(lineCopy);
        append(trafaret);
        append(blick);
        append(pauseBackRight);
        append(pauseBackLeft);
        append(pauseBack);
    }

    public void layoutSprites(){
        pauseBack.setPosition(44, 69);
        pauseBackLeft.setPosition(44, 93);
        pauseBackRight.setPosition(44, 117);
        blick.setPosition(140, 69);
        trafaret.setPosition(0, 69);
        line.setPosition(-176, 49);
        lineCopy.setPosition(176, 158);
        finished = false;
    }

    public void updateAnimation(){
        if(line.getX() < 0){
            // Clamps the last step so line stops at exactly 0: from -176 it takes 30 calls.
            if(line.getX() + 6 > 0)
                line.move(0 - line.getX(), 0);
            else
                line.move(6, 0);
        }
        // lineCopy has no clamp: from 176 it stops at -4 after 30 calls.
        if(lineCopy.getX() > 0){
            lineCopy.move(-6, 0);
        }
        blick.move(-2, 0);
        // From 140, blick needs 61 calls to pass below 20.
        if(blick.getX() < 20)
            finished = true;
    }
}
