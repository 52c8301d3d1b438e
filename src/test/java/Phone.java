import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator headless, in this JVM, and presses keys the way the
 * emulator's own input does: through DisplayAccess, which records the GameCanvas key state and
 * then posts keyPressed to the canvas.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    final BoxingCanvas game;
    final RealBoxing3D midlet;

    private Phone(BoxingCanvas game) {
        this.game = game;
        this.midlet = game.midlet;
    }

    /** Reads a private field that the game keeps to itself. */
    static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the file record store, so that a start on it finds nothing saved. */
    static void deleteStore() {
        delete(new File(System.getProperty("user.home"), ".microemulator"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Starts the MIDlet on the given record store ("memory" or "file"). */
    static Phone start(String rms) {
        System.setProperty("java.awt.headless", "true");
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] { "--appclassloader", "system", "--rms", rms, "RealBoxing3D" });
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof RealBoxing3D && MIDletBridge.getCurrentMIDlet() != before
                && MIDletBridge.getMIDletAccess().getDisplayAccess() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof BoxingCanvas, 10000);
        return new Phone((BoxingCanvas) display().getCurrent());
    }

    /** Starts on the memory store and skips the intro screens, one key each, to the main menu. */
    static Phone toMenu() {
        Phone phone = start("memory");
        phone.skipIntro();
        return phone;
    }

    void skipIntro() {
        waitFor(() -> game.logoShowing, 5000);
        press(Canvas.KEY_NUM5);
        waitFor(() -> game.poweredByShowing, 2000);
        press(Canvas.KEY_NUM5);
        waitFor(() -> game.loadingPhase, 2000);
        press(Canvas.KEY_NUM5);
        waitFor(() -> game.menuActive, 10000);
    }

    /** Starts a fight with the given key: the pre-fight scene, a key, then round 1 with its clock running. */
    void startFight(int key) {
        press(key);
        waitFor(() -> game.roundStarted && !game.ringGirl.playing, 20000);
        press(FIRE);
        waitFor(() -> game.inFight && game.countdownActive, 15000);
    }

    /** Steps forward until the boxers stand within the given gap. */
    void closeIn(int gap) {
        long end = System.currentTimeMillis() + 20000;
        while (game.gap > gap) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still " + game.gap + " apart");
            }
            press(UP);
        }
    }

    /** Throws the GAME_A punch (key 9) in range until the condition holds. */
    void punchUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out punching");
            }
            if (game.gap > 115) {
                press(UP);
            } else {
                press(Canvas.KEY_NUM9);
            }
        }
    }

    /** From the main menu: CAREER, NEW CAREER, the name typed in the text box, NEXT to the career menu. */
    void newCareer(String name) {
        press(DOWN);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        typeName(name);
        press(SOFT_RIGHT);
    }

    /** Leaves the CPU boxer one point of health and punches until it is knocked down. */
    void knockDownTheCpu() {
        game.cpuBoxer.targetHealth = 1;
        game.cpuBoxer.health = 1;
        punchUntil(() -> game.cpuBoxer.stance == game.stanceHit);
    }

    /** Steps back out of the warning distance. */
    void backAway() {
        while (game.gap < 140) {
            press(DOWN);
        }
    }

    /** Lets the referee count to its end; the count starts once the fall passes 32 keyframes (MatchHud). */
    void countOut() {
        waitFor(() -> game.hud.warningCount >= 1, 8000);
        waitFor(() -> !game.hud.timing, 15000);
    }

    /** Types a name into the open text box and confirms it with its OK command. */
    void typeName(String name) {
        waitFor(() -> display().getCurrent() == midlet.boxingTextBox, 5000);
        midlet.boxingTextBox.setString(name);
        display().commandAction((Command) field(RealBoxing3D.class, "okCommand", null), midlet.boxingTextBox);
        waitFor(() -> display().getCurrent() == game, 5000);
        // the create screen takes the name, upper-cased, when it next paints
        waitFor(() -> game.selector.playerName.equals(name.toUpperCase()), 5000);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases one key, and returns once the canvas has taken it. */
    void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        CountDownLatch taken = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(taken::countDown);
        try {
            taken.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pause(100);
    }

    void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    /** Ends the MIDlet, which also ends its game loop. */
    void stop() {
        if (game.assetsReady()) {
            midlet.destroyApp(true);
        }
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            pause(20);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
