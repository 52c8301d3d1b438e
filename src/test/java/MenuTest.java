/*
 * Drives the main menu on the emulated phone: selection wrap-around, the help pages, the options
 * with sound, vibration and credits, and exit. The last test saves the options and hall of fame to
 * a fresh file store and starts a new MIDlet to check that they are read back. A small
 * VolumeControl stub lets a test see what the sound toggle does to the intro music.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.control.VolumeControl;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu, its help pages, options, hall of fame and exit. */
public class MenuTest {

    private Phone phone;

    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    @Test
    public void theSelectionWrapsAtBothEnds() {
        phone = Phone.toMenu();
        phone.press(Phone.UP);
        assertEquals(5, MenuScreen.selection);
        phone.press(Phone.RIGHT);
        assertEquals(0, MenuScreen.selection);
        phone.press(Phone.LEFT);
        phone.press(Phone.DOWN);
        assertEquals(0, MenuScreen.selection);
    }

    @Test
    public void helpShowsTheControlsThenTheHintsAndBackReturnsToTheMenu() {
        phone = Phone.toMenu();
        BoxingCanvas game = phone.game;
        // Three steps up from 0 reach entry 3, the help.
        phone.press(Phone.UP, 3);
        phone.press(Phone.FIRE);
        assertTrue("controls", game.controlsShowing);
        phone.press(Phone.SOFT_RIGHT);
        assertTrue("hints", game.hintsShowing);
        phone.press(Phone.SOFT_LEFT);
        assertTrue(game.controlsShowing);
        phone.press(Phone.SOFT_LEFT);
        assertTrue(game.menuActive);
        assertFalse(game.controlsShowing);
    }

    @Test
    public void optionsToggleSoundAndVibrationAndShowTheCredits() {
        phone = Phone.toMenu();
        BoxingCanvas game = phone.game;
        // Replaces the intro's volume control so the test can read the mute flag that the sound
        // toggle sets.
        Muting intro = new Muting();
        game.sounds.introVolume = intro;
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        assertEquals(MenuScreen.OPTIONS_SCREEN, MenuScreen.screen);
        // The first options row is sound; each FIRE toggles it and mutes or unmutes the intro to
        // match.
        phone.press(Phone.FIRE);
        assertFalse(game.soundOn);
        assertTrue(intro.muted);
        phone.press(Phone.FIRE);
        assertTrue(game.soundOn);
        assertFalse(intro.muted);

        phone.press(Phone.DOWN);
        // On the vibration row SOFT_RIGHT also toggles.
        phone.press(Phone.SOFT_RIGHT);
        assertFalse(game.vibrationOn);

        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertTrue(game.creditsShown);
        phone.press(Phone.FIRE);
        assertFalse(game.creditsShown);
        assertTrue(game.menuActive);
        // Back from the options keeps the main menu selection on OPTIONS, entry 2.
        phone.press(Phone.SOFT_LEFT);
        assertEquals(MenuScreen.MAIN_SCREEN, MenuScreen.screen);
        assertEquals(2, MenuScreen.selection);
    }

    @Test
    public void exitSavesTheOptionsAndHallOfFameAndTheNextStartReadsThemBack() {
        // A fresh file store, so the values read on the second start can only come from this run's
        // exit.
        Phone.deleteStore();
        phone = Phone.start("file");
        phone.skipIntro();
        BoxingCanvas game = phone.game;
        game.menu.rankName1 = "JOE SAVED   ";
        game.menu.rankScore1 = 4321;
        // Options, sound off, vibration off, back, then three steps down from 2 to EXIT, entry 5.
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        phone.press(Phone.FIRE);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.press(Phone.SOFT_LEFT);
        phone.press(Phone.DOWN, 3);
        phone.press(Phone.FIRE);
        Phone.waitFor(() -> !game.assetsReady(), 5000);
        // Once the game has exited, the current MIDlet is no longer the game.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RealBoxing3D);

        phone = Phone.start("file");
        phone.skipIntro();
        assertFalse(phone.game.soundOn);
        assertFalse(phone.game.vibrationOn);
        // Two steps up from 0 wrap to entry 4, the hall of fame.
        phone.press(Phone.UP, 2);
        phone.press(Phone.FIRE);
        assertEquals(MenuScreen.HALL_SCREEN, MenuScreen.screen);
        assertEquals("JOE SAVED   ", phone.game.menu.rankName1);
        assertEquals(4321, phone.game.menu.rankScore1);
        // Entry 5 keeps its default name, padded to 12 characters like the others.
        assertEquals("LUKE FARROW ", phone.game.menu.rankName5);
    }

    /** Records what SOUND ON/OFF does to the intro's volume control. */
    private static final class Muting implements VolumeControl {
        /**
         * Set only by setMute. The level methods do nothing, because the test watches only muting.
         */
        boolean muted;

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            return level;
        }

        public int getLevel() {
            return 0;
        }
    }
}
