/*
 * Starts the game once to its main menu, checking the first selection and a DOWN press, and once
 * from memory, stepping the loading logo's animation by hand to follow its top sprite.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    private Phone phone;

    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    @Test
    public void introScreensLeadToTheMainMenuWhereDownMovesTheSelection() {
        phone = Phone.toMenu();
        assertTrue(phone.game.menuActive);
        assertEquals(MenuScreen.MAIN_SCREEN, MenuScreen.screen);
        assertEquals(0, MenuScreen.selection);
        phone.press(Phone.DOWN);
        assertEquals(1, MenuScreen.selection);
    }

    @Test
    public void theLoadingLogoDropsInFromAboveTheScreenThenSettles() {
        phone = Phone.start("memory");
        LogoScreen logo = new LogoScreen(phone.game);
        Sprite top = (Sprite) Phone.field(LogoScreen.class, "logoTop", logo);
        while (!logo.bottomSlideDone) {
            logo.animateLogo();
        }
        // One step past the bottom slide, the top part has not yet reached the screen.
        logo.animateLogo();
        assertTrue("still above the screen", top.getY() < 0);
        while (!logo.splashFinished) {
            logo.animateLogo();
        }
        // Once the splash is finished, the top sprite rests at y 35.
        assertEquals(35, top.getY());
    }
}
