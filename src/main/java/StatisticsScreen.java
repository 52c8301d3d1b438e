/*
 * Counts punches, blocks, kicks and dodges for the current round, keeps overall totals across
 * rounds, and draws both on a menu background. The add methods bump the round counters during
 * play, and accumulateStats() folds them into the totals. resetRoundStats() or resetStats() clears
 * them, and drawStatistics() reads both sets through the Graphics taken from the canvas.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class StatisticsScreen extends LayerManager {
    private Sprite backSprite;
    private BoxingCanvas game;
    private Graphics graphics;
    /**
     * Round counters; the overall fields hold the running totals.
     */
    public int punchesThrown;
    public int overallThrown;
    public int punchesLanded;
    public int blocks;
    public int overallLanded;
    public int kicksThrown;
    public int overallKicksThrown;
    public int kicksLanded;
    public int dodges;
    public int overallKicksLanded;

    public StatisticsScreen(BoxingCanvas game) {
        this.game = game;
        // The canvas's Graphics is captured once, so the canvas must have created it before this
        // constructor runs, and all later drawing goes to that object.
        graphics = this.game.graphics;
        try {
            backSprite = new Sprite(Image.createImage("/bear/menu_back.png"));
        } catch (Exception e) {}
        // The background at the origin is the only layer.
        backSprite.setPosition(0, 0);
        append(backSprite);
        resetStats();
        
        System.gc();
    }

    public void resetStats() {
        // Clears the totals as well as the round counters.
        resetRoundStats();
        overallThrown = 0;
        overallLanded = 0;
        overallKicksThrown = 0;
        overallKicksLanded = 0;
    }

    /**
     * Clears the round counters and keeps the totals.
     */
    public void resetRoundStats() {
        punchesThrown = 0;
        punchesLanded = 0;
        blocks = 0;
        kicksThrown = 0;
        kicksLanded = 0;
        dodges = 0;
    }

    public void drawStatistics(){
        // The upper block shows the punch counters under rightLabel and the lower block shows the
        // kick counters under leftLabel, each as round values, then overall values with overall
        // landed in yellow. Blocks and dodges appear only through the overall landed values.
        graphics.setFont(game.titleFont);
        graphics.setColor(60, 90, 100);
        // Titles are centred on x 88 and anchored by their bottom edge; the value column sits at x
        // 140 and the labels at x 30.
        graphics.drawString("STATISTICS", 88, 25, Graphics.BOTTOM | Graphics.HCENTER);
        graphics.setFont(game.boldFont);
        graphics.drawString("ROUND " + game.hud.roundLabel, 88, 36, Graphics.BOTTOM | Graphics.HCENTER);
        graphics.setColor(0, 0, 255);
        graphics.drawString(game.hud.rightLabel, 88, 53, Graphics.BOTTOM | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Punches thrown:", 30, 68, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Punches landed:", 30, 83, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Overall thrown:", 30, 98, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(240, 240, 140);
        graphics.drawString("Overall landed:", 30, 113, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        // Concatenating with a space turns each int into a string.
        graphics.drawString(" " + punchesThrown, 140, 68, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(" " + punchesLanded, 140, 83, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(" " + overallThrown, 140, 98, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(240, 240, 140);
        graphics.drawString(" " + overallLanded, 140, 113, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setFont(game.boldFont);
        graphics.setColor(255, 0, 0);
        graphics.drawString(game.hud.leftLabel, 88, 131, Graphics.BOTTOM | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Punches thrown:", 30, 146, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Punches landed:", 30, 161, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Overall thrown:", 30, 176, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(240, 240, 140);
        graphics.drawString("Overall landed:", 30, 191, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.drawString(" " + kicksThrown, 140, 146, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(" " + kicksLanded, 140, 161, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(" " + overallKicksThrown, 140, 176, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(240, 240, 140);
        graphics.drawString(" " + overallKicksLanded, 140, 191, Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(60, 90, 100);
        graphics.drawString("NEXT", 170, 216, Graphics.BOTTOM | Graphics.RIGHT);
        
        System.gc();
    }

    /**
     * The add methods change only round counters; the totals change only in accumulateStats().
     */
    public void addPunchThrown(){
        punchesThrown++;
    }

    public void addPunchLanded(){
        punchesLanded++;
    }

    public void addBlock(){
        blocks++;
    }

    public void addKickThrown(){
        kicksThrown++;
    }

    public void addKickLanded(){
        kicksLanded++;
    }

    public void addDodge(){
        dodges++;
    }

    /**
     * Adds the round counters into the totals. They are cleared only when the next round starts, so
     * a second call for the same round counts it twice. Three blocks count as one landed punch and
     * three dodges as one landed kick, rounded down: 7 blocks add 2.
     */
    public void accumulateStats(){
        overallThrown += punchesThrown;
        overallLanded += punchesLanded;
        overallLanded += blocks / 3;
        overallKicksThrown += kicksThrown;
        overallKicksLanded += kicksLanded;
        overallKicksLanded += dodges / 3;
    }
}
