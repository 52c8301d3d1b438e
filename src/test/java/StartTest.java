import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
