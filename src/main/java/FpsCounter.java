/*
 * Estimates the frame rate from game.hud.nowMillis. tick() stores a per-frame rate on each call,
 * and every 30 ticks computeFps() averages the stored rates into fps, the text drawFps() shows,
 * and frameDelay.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class FpsCounter {

    private BoxingCanvas game;
    public int fps = 0;
    private int frameSum = 0;
    private int frameTime = 0;
    private String fpsLabel = "FPS:";
    private long lastTime;
    private boolean enabled = true;
    private int sampleSize = 30;
    private int sampleIndex = 0;
    public int frameDelay = 0;
    private int[] frameTimes;
    private String fpsText;

    FpsCounter(BoxingCanvas game){
        frameTimes = new int[sampleSize];
        this.game = game;
    }

    public void tick(){
        sampleIndex++;
        // Rate from the gap since the previous tick: a 50 ms gap gives 20, and any gap over one
        // second gives 0, as does a tick in the same millisecond.
        if(game.hud.nowMillis == lastTime)
            frameTime = 0;
        else
            frameTime = (int)(1000L / (game.hud.nowMillis - lastTime));
        lastTime = game.hud.nowMillis;
        
        // The reset happens before the store below, so the index stays within 0..29. For
        // frameDelay, 10 fps gives 44000, and above 18 fps it is negative.
        if(sampleIndex == sampleSize){
            fps = computeFps();
            frameDelay = (18 - fps) * 5500;
            sampleIndex = 0;
        }
        if(frameTime > 0)
            frameTimes[sampleIndex] = frameTime;
    }

    public void drawFps(Graphics g){

        // Nothing is drawn until the first average exists, nor after a zero-rate tick.
        if(fpsText == null)return;

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0xffffff);
        if(frameTime == 0)return;
        g.drawString(fpsLabel + " " + fpsText, g.getClipWidth()/2, 12, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public int computeFps(){
        int total = 0;
        // Averages slots 0 to 28 over 29 and adds one; empty slots add nothing but still count in
        // the divisor.
        for(int i = 0; i < sampleIndex - 1; i++)
            if(frameTimes[i] != 0)
                total += frameTimes[i];

        fps = total / (sampleIndex - 1);
        fps++;
        fpsText = Integer.toString(fps);
        return fps;
    }
}
