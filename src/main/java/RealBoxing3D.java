/*
 * Runs a MIDlet that shows a boxing canvas and drives it from one background thread. The
 * constructor builds the canvas and thread, and startApp shows the canvas and starts the thread
 * once. run() loops, and on each pass calls one paint or update method on the canvas, chosen by
 * which of its state flags is set first. editName swaps in a text box for the player name, and
 * commandAction writes the entered text back and shows the canvas again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class RealBoxing3D extends MIDlet implements Runnable, CommandListener {
    private BoxingCanvas boxingCanvas;
    private boolean isThreadStarted = false;
    private boolean isPaused = false;
    private static final Command okCommand = new Command("OK", Command.OK, 1);
    public TextBox boxingTextBox;
    public Display display;
    public Thread thread;

    public RealBoxing3D() {
        this.display = Display.getDisplay(this);
        this.boxingCanvas = new BoxingCanvas(this);
        // The thread is created here but started only from startApp, after the canvas has been
        // made current.
        this.thread = new Thread(this);
    }

    public void startApp() {
        System.gc();
        this.display.setCurrent(this.boxingCanvas);
        // startApp can be called again after a pause, and this flag keeps Thread.start from
        // running twice, which would throw IllegalThreadStateException.
        if (!this.isThreadStarted) {
            this.thread.start();
            this.isThreadStarted = true;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        this.boxingCanvas.onIdle();
        this.boxingCanvas.releaseAssets();
        notifyDestroyed();
    }

    public void editName() {
        // The TextBox constructor throws IllegalArgumentException if the current name is longer
        // than 12 characters.
        this.boxingTextBox = new TextBox("12 symbols maximum", this.boxingCanvas.selector.playerName, 12, TextField.ANY);
        this.boxingTextBox.addCommand(okCommand);
        this.boxingTextBox.setCommandListener(this);
        this.display.setCurrent(this.boxingTextBox);
    }

    public void commandAction(Command c, Displayable d) {
        // Only the OK command is handled: the text, at most 12 characters, replaces the selector's
        // player name and the canvas becomes current again.
        if (c == okCommand) {
            this.boxingCanvas.selector.playerName = this.boxingTextBox.getString();
            this.display.setCurrent(this.boxingCanvas);
        }
    }

    // Runnable
    public void run() {
        // The loop runs as long as assetsReady() returns true. Flags are tested in a fixed order
        // and only the first one set is acted on, so with inFight and menuActive both true, only
        // renderFight runs.
        while (this.boxingCanvas.assetsReady()) {
            if (!this.isPaused) {
                if (this.boxingCanvas.inFight) {
                    this.boxingCanvas.renderFight();
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                } else if (this.boxingCanvas.fightStarted) {
                    this.boxingCanvas.paintResult();
                } else if (this.boxingCanvas.roundStarted) {
                    this.boxingCanvas.paintPreFight();
                } else if (this.boxingCanvas.roundEnded) {
                    this.boxingCanvas.paintRoundScene();
                } else if (this.boxingCanvas.gameOver) {
                    this.boxingCanvas.paintSplash();
                } else if (this.boxingCanvas.selectorActive) {
                    this.boxingCanvas.paintFight();
                } else if (this.boxingCanvas.resultShown) {
                    this.boxingCanvas.paintStatistics();
                } else if (this.boxingCanvas.logoShowing) {
                    this.boxingCanvas.updateLogo();
                } else if (this.boxingCanvas.poweredByShowing) {
                    this.boxingCanvas.paintPoweredBy();
                } else if (this.boxingCanvas.loadingPhase) {
                    this.boxingCanvas.paintLoading();
                } else if (this.boxingCanvas.menuActive) {
                    this.boxingCanvas.paintMenu();
                } else if (this.boxingCanvas.controlsShowing) {
                    this.boxingCanvas.paintControls();
                } else if (this.boxingCanvas.hintsShowing) {
                    this.boxingCanvas.paintHints();
                } else if (this.boxingCanvas.creditsShown) {
                    this.boxingCanvas.paintCredits();
                } else if (this.boxingCanvas.awaitingConfirm) {
                    this.boxingCanvas.paintExitDialog();
                }
            }
            // This sleep runs on every pass, even when no flag is set, so the loop yields instead
            // of spinning. Fight frames also sleep above, so they wait about two milliseconds.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e2) {
            }
        }
    }
}
