/*
 * Stand-in for MicroEmulator 2.0.4's GameCanvas, part of stubs/ (emulator support only, not game
 * code). It comes before microemu-midp on the classpath and replaces the emulator's class, which
 * departs from MIDP 2.0 in three ways the game runs into:
 * - getKeyStates() kept a key's bit after reading it while the key was down, even once released,
 *   so the next key read as a chord of both; MIDP sets a bit only for a key that is down or was
 *   pressed since the last call.
 * - getKeyStates() locked the canvas itself, so a key event waited for a paint method holding
 *   that lock while the paint's flushGraphics() waited for the key event's thread.
 * - Full-screen mode built a new off-screen buffer, leaving the Graphics that the game takes at
 *   construction drawing into the old one; here the one buffer has the display's full size.
 * When shown again it also forgets the keys held and takes back the keys a text box kept (see
 * showNotify).
 * Keys arrive through the emulator's GameCanvasKeyAccess, as in the emulator's own class.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.microemu.GameCanvasKeyAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.InputMethod;
import org.microemu.device.InputMethodEvent;
import org.microemu.device.InputMethodListener;

public abstract class GameCanvas extends Canvas {

    private final boolean suppressKeyEvents;
    private final Object keyLock = new Object();
    /** Keys pressed since the last getKeyStates(). */
    private int pressedKeyState;
    /** Keys down now. */
    private int actualKeyState;
    private final Image offscreenBuffer;

    protected GameCanvas(boolean suppressKeyEvents) {
        this.suppressKeyEvents = suppressKeyEvents;
        MIDletBridge.registerGameCanvasKeyAccess(this, new KeyAccess());
        DeviceDisplay display = DeviceFactory.getDevice().getDeviceDisplay();
        offscreenBuffer = Image.createImage(display.getFullWidth(), display.getFullHeight());
    }

    protected Graphics getGraphics() {
        return offscreenBuffer.getGraphics();
    }

    public int getKeyStates() {
        synchronized (keyLock) {
            int states = pressedKeyState | actualKeyState;
            pressedKeyState = 0;
            return states;
        }
    }

    /**
     * The emulator hands a key's release to whatever screen is current then, so a key let go on
     * another screen (the name box) would stay down here: each showing starts with no key down.
     * It also sends the previous screen's hide notice to the screen now shown, so a text box just
     * left keeps taking the digit keys; the canvas takes the input back from it.
     */
    protected void showNotify() {
        synchronized (keyLock) {
            pressedKeyState = 0;
            actualKeyState = 0;
        }
        InputMethod input = DeviceFactory.getDevice().getInputMethod();
        input.setInputMethodListener(NO_TEXT_INPUT);
        input.removeInputMethodListener(NO_TEXT_INPUT);
    }

    /** Stands for the canvas, which takes no text, while it replaces a text box's listener. */
    private static final InputMethodListener NO_TEXT_INPUT = new InputMethodListener() {
        public void caretPositionChanged(InputMethodEvent event) {
        }

        public void inputMethodTextChanged(InputMethodEvent event) {
        }

        public int getCaretPosition() {
            return 0;
        }

        public String getText() {
            return "";
        }

        public int getConstraints() {
            return TextField.ANY;
        }
    };

    public void paint(Graphics g) {
        g.drawImage(offscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void flushGraphics() {
        repaint();
        serviceRepaints();
    }

    /** What the emulator's display calls to record the game keys and to ask about key events. */
    private class KeyAccess implements GameCanvasKeyAccess {

        public boolean suppressedKeyEvents(GameCanvas canvas) {
            return suppressKeyEvents;
        }

        public void recordKeyPressed(GameCanvas canvas, int gameAction) {
            synchronized (keyLock) {
                pressedKeyState |= 1 << gameAction;
                actualKeyState |= 1 << gameAction;
            }
        }

        public void recordKeyReleased(GameCanvas canvas, int gameAction) {
            synchronized (keyLock) {
                actualKeyState &= ~(1 << gameAction);
            }
        }

        public void setActualKeyState(GameCanvas canvas, int keyState) {
            synchronized (keyLock) {
                actualKeyState = keyState;
            }
        }

        /** Full-screen mode changes nothing: the buffer already has the display's full size. */
        public void initBuffer() {
        }
    }
}
