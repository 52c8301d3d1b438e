/*
 * Stand-in for MicroEmulator 2.0.4's ButtonDetaultDeviceKeyCodes: the phone's key map, part of
 * stubs/ (emulator support only, not game code). It comes before microemu-javase on the classpath
 * and replaces the emulator's class, from which the emulator takes each button's key code and game
 * action by the button's name.
 *
 * The emulator's own map makes 1, 3, 7 and 9 the game keys A to D and gives 2, 4, 6, 8, * and # no
 * game action. The game was made for a phone with another map, the one its HELP page and key
 * switch give: 2/4/6/8 move (UP/LEFT/RIGHT/DOWN), 9, 7, # and * are GAME_A to GAME_D, and 1 and 3
 * are read by key code, so they have no game action. The arrows keep UP/LEFT/RIGHT/DOWN and SELECT
 * is FIRE. The key codes are the emulator's.
 */
package org.microemu.device.impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.lcdui.Canvas;

public abstract class ButtonDetaultDeviceKeyCodes {

    private static final Map<ButtonName, Integer> codes = new HashMap<ButtonName, Integer>();

    /** In insertion order: a game action's first button (an arrow before 2/4/6/8) names it. */
    private static final Map<ButtonName, Integer> gameActions = new LinkedHashMap<ButtonName, Integer>();

    static {
        code(ButtonName.SOFT1, -6);
        code(ButtonName.SOFT2, -7);
        code(ButtonName.SELECT, -5, Canvas.FIRE);
        code(ButtonName.UP, -1, Canvas.UP);
        code(ButtonName.DOWN, -2, Canvas.DOWN);
        code(ButtonName.LEFT, -3, Canvas.LEFT);
        code(ButtonName.RIGHT, -4, Canvas.RIGHT);
        code(ButtonName.BACK_SPACE, -8);
        code(ButtonName.KEY_NUM0, Canvas.KEY_NUM0);
        code(ButtonName.KEY_NUM1, Canvas.KEY_NUM1);
        code(ButtonName.KEY_NUM2, Canvas.KEY_NUM2, Canvas.UP);
        code(ButtonName.KEY_NUM3, Canvas.KEY_NUM3);
        code(ButtonName.KEY_NUM4, Canvas.KEY_NUM4, Canvas.LEFT);
        code(ButtonName.KEY_NUM5, Canvas.KEY_NUM5);
        code(ButtonName.KEY_NUM6, Canvas.KEY_NUM6, Canvas.RIGHT);
        code(ButtonName.KEY_NUM7, Canvas.KEY_NUM7, Canvas.GAME_B);
        code(ButtonName.KEY_NUM8, Canvas.KEY_NUM8, Canvas.DOWN);
        code(ButtonName.KEY_NUM9, Canvas.KEY_NUM9, Canvas.GAME_A);
        code(ButtonName.KEY_STAR, Canvas.KEY_STAR, Canvas.GAME_D);
        code(ButtonName.KEY_POUND, Canvas.KEY_POUND, Canvas.GAME_C);
    }

    /** The button's key code, or 0 for a button with none. */
    public static int getKeyCode(ButtonName name) {
        Integer code = codes.get(name);
        return code == null ? 0 : code.intValue();
    }

    /** The button's game action, or 0 for a button with none. */
    public static int getGameAction(ButtonName name) {
        Integer action = gameActions.get(name);
        return action == null ? 0 : action.intValue();
    }

    public static ButtonName getButtonNameByGameAction(int gameAction) {
        for (Map.Entry<ButtonName, Integer> entry : gameActions.entrySet()) {
            if (entry.getValue().intValue() == gameAction) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("Illegal action " + gameAction);
    }

    private static void code(ButtonName name, int keyCode) {
        codes.put(name, Integer.valueOf(keyCode));
    }

    private static void code(ButtonName name, int keyCode, int gameAction) {
        code(name, keyCode);
        gameActions.put(name, Integer.valueOf(gameAction));
    }
}
