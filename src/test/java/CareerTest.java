/*
 * Drives career mode by key presses on the emulated phone and checks the career state after each
 * step. It covers creating a boxer, a won and a lost board fight, the gym with its undo, saving to
 * the file store and reading it back, and the champion entering the hall of fame. Each test starts
 * its own MIDlet through start(), which also skips the intro, and the @After hook stops it. Some
 * tests set career fields directly to reach a case quickly, such as a third knockdown or rank 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

/** Career mode: the boxer, the board fights, the gym, the news, saving and the hall of fame. */
public class CareerTest {

    /**
     * Stays null until start() runs, so stop() checks it before ending the MIDlet.
     */
    private Phone phone;
    private BoxingCanvas game;
    private BoxerCreator career;

    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * The record store name decides whether saves live in memory for this run only or on disk,
     * where a later start can read them.
     */
    private void start(String rms) {
        phone = Phone.start(rms);
        phone.skipIntro();
        game = phone.game;
        career = game.selector;
    }

    @Test
    public void aNewCareerTakesTheTypedNameAndLookAndReachesTheCareerMenu() {
        // From the main menu: DOWN reaches CAREER, then two FIREs open the create screen.
        start("memory");
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.press(Phone.FIRE);
        assertTrue(game.selectorActive);
        assertEquals(career.stateCreate, career.currentState);
        // NEXT with no name typed must leave the create screen in place.
        phone.press(Phone.SOFT_RIGHT);
        assertEquals("NEXT waits for a name", career.stateCreate, career.currentState);

        phone.press(Phone.FIRE);
        phone.typeName("Rocky");
        phone.press(Phone.DOWN);
        // One RIGHT on the body row is expected to give body style 2 and to point the player's
        // first texture at the same object as its body texture.
        phone.press(Phone.RIGHT);
        assertEquals(2, career.bodyStyle);
        assertTrue(game.playerBoxer.textures[0] == game.playerBoxer.bodyTexture);
        phone.press(Phone.DOWN, 2);
        // Two rows further down is the wear row, where one LEFT is expected to give style 7.
        phone.press(Phone.LEFT);
        assertEquals(7, career.wearStyle);
        phone.press(Phone.SOFT_RIGHT);

        assertEquals(career.stateMenu, career.currentState);
        assertEquals("ROCKY", career.playerName);
        // The player's own entry sits in the ranked opponents list at the current rank, and a new
        // boxer starts at rank 30.
        BoxerInfo entry = (BoxerInfo) career.opponents.elementAt(career.currentRank);
        assertEquals("ROCKY", entry.getFirstName());
        assertEquals(30, career.currentRank);
    }

    @Test
    public void aBoardFightWonByKnockoutBooksTheWinThePrizeAndTheRank() {
        start("memory");
        phone.newCareer("Rocky");
        phone.press(Phone.FIRE);
        assertEquals(career.stateBoard, career.currentState);
        // The first board opponent for a rank-30 boxer is expected to be GENRY, and his full name
        // goes on the left HUD label.
        assertEquals("GENRY", career.boxerSelected.getFirstName());
        phone.startFight(Phone.SOFT_RIGHT);
        assertEquals("GENRY PORTER", game.hud.leftLabel);
        assertEquals("ROCKY", game.hud.rightLabel);
        // The career boxer fights with 30 health against the CPU's 35.
        assertEquals(30, game.playerBoxer.baseHealth);
        assertEquals(35, game.cpuBoxer.maxHealth);
        assertEquals(35, game.cpuBoxer.health);
        assertEquals(30, game.playerBoxer.health);

        // Two earlier knockdowns make the next one the third, which ends the fight by knockout.
        game.cpuBoxer.knockdowns = 2;
        phone.knockDownTheCpu();
        phone.backAway();
        phone.countOut();
        // The result screen, then FIRE and a return to the career screens; the long timeouts leave
        // room for the post-fight scenes.
        Phone.waitFor(() -> game.resultShown, 30000);
        phone.press(Phone.FIRE);
        Phone.waitFor(() -> game.selectorActive, 60000);

        assertEquals(1, career.totalFights);
        assertEquals(1, career.wins);
        assertEquals(1, career.tkos);
        // A knockout win adds a 15000 prize to the 30000 starting balance.
        assertEquals(30000 + 15000, career.balance);
        assertEquals(29, career.currentRank);
        // The player moves up from 30 to 29, and the beaten opponent takes slot 30.
        assertEquals("GENRY", ((BoxerInfo) career.opponents.elementAt(30)).getFirstName());
        assertEquals(30, career.winnerSlot1);
        assertEquals(400, career.currentX2);
    }

    @Test
    public void aLostFightBooksTheLossAndTheNewsShowsItsHeadlines() {
        start("memory");
        phone.newCareer("Rocky");
        phone.press(Phone.FIRE);
        phone.startFight(Phone.SOFT_RIGHT);
        // SOFT_RIGHT opens the exit dialog in the fight; LEFT and FIRE confirm it, which counts as
        // a loss.
        phone.press(Phone.SOFT_RIGHT);
        phone.press(Phone.LEFT);
        phone.press(Phone.FIRE);

        assertTrue(game.selectorActive);
        assertEquals(career.stateMenu, career.currentState);
        assertEquals(1, career.losses);
        assertEquals(0, career.wins);
        // A loss still pays 1500, and the rank stays at 30.
        assertEquals(30000 + 1500, career.balance);
        assertEquals(30, career.currentRank);

        // The fourth menu row is the news.
        phone.press(Phone.DOWN, 3);
        phone.press(Phone.FIRE);
        assertEquals(career.stateNews, career.currentState);
        // newsScreen is private, so the test reads it through reflection.
        HeadlineScreen news = (HeadlineScreen) Phone.field(BoxerCreator.class, "newsScreen", career);
        assertEquals(101, news.topHeadline.entryRank);
        assertEquals(201, news.middleHeadline.entryRank);
        assertEquals(500, news.bottomHeadline.entryRank);
        // The bottom headline reports the player's loss, and the rival is named by surname.
        assertEquals("ROCKY LOSTS", news.bottomHeadline.entryName);
        assertEquals("PORTER", news.rivalSurname);
        phone.press(Phone.FIRE);
        assertEquals(career.stateMenu, career.currentState);
    }

    @Test
    public void theGymSpendsTheBalanceAndLeavingCanUndoOrKeepThePurchase() {
        start("memory");
        phone.newCareer("Rocky");
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals(career.stateUpgrade, career.currentState);
        phone.press(Phone.RIGHT);
        // One RIGHT on the power row buys a level: power goes from 6 to 7 and the gym balance from
        // 30000 to 25000. The career balance is only changed once the gym is left.
        assertEquals(25000, career.upgradeBalance);
        assertEquals(7, career.powerLevel);

        phone.press(Phone.SOFT_LEFT);
        // SOFT_LEFT opens the leave dialog; RIGHT then FIRE picks the answer that undoes the
        // purchase, so both balances go back to 30000 and power to 6.
        assertTrue(career.confirmOpen);
        phone.press(Phone.RIGHT);
        phone.press(Phone.FIRE);
        assertEquals(career.stateMenu, career.currentState);
        assertEquals(30000, career.balance);
        assertEquals(30000, career.upgradeBalance);
        assertEquals(6, career.powerStat);

        phone.press(Phone.FIRE);
        // The third gym row is stamina, where one level costs 20000 and leaves 10000.
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.RIGHT);
        assertEquals(10000, career.upgradeBalance);
        phone.press(Phone.SOFT_LEFT);
        // LEFT then FIRE picks the answer that keeps the purchase, so the career balance drops to
        // 10000.
        phone.press(Phone.LEFT);
        phone.press(Phone.FIRE);
        assertEquals(10000, career.balance);
        assertEquals(4, career.staminaStat);
    }

    @Test
    public void exitSavesTheCareerAndContinueResumesItOnTheNextStart() {
        // Clears the file store so that the first start finds no saved career.
        Phone.deleteStore();
        start("file");
        phone.newCareer("Rocky");
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.press(Phone.RIGHT);
        phone.press(Phone.SOFT_LEFT);
        phone.press(Phone.LEFT);
        phone.press(Phone.FIRE);
        // Fields set after the purchase must also come back after the restart, which shows that
        // they are saved at exit.
        career.losses = 2;
        career.currentX0 = 102;
        phone.press(Phone.SOFT_LEFT);
        assertTrue(game.menuActive);
        // From the career menu SOFT_LEFT goes to the main menu; UP then FIRE picks EXIT.
        phone.press(Phone.UP);
        phone.press(Phone.FIRE);
        // assetsReady() turns false once the MIDlet has ended, so a second start can begin.
        Phone.waitFor(() -> !game.assetsReady(), 5000);

        start("file");
        assertEquals("ROCKY", career.playerName);
        // On the second start, the CAREER submenu's second entry, index 1, is continue.
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.press(Phone.DOWN);
        assertEquals(1, MenuScreen.selection);
        phone.press(Phone.FIRE);
        assertTrue(game.selectorActive);
        assertEquals(career.stateMenu, career.currentState);
        // Power 7 and balance 25000 show that the gym purchase kept before exit was saved.
        assertEquals(7, career.powerStat);
        assertEquals(25000, career.balance);
        assertEquals(2, career.losses);
        assertEquals(30, career.currentRank);
        assertEquals(102, career.currentX0);
    }

    @Test
    public void theFinalScoresPutTheChampionIntoTheHallOfFame() {
        start("memory");
        phone.newCareer("Rocky");
        // Rank 0 makes the player champion, and 20 knockouts feed the final score, which is
        // expected to be 4000.
        career.currentRank = 0;
        career.kos = 20;
        phone.press(Phone.SOFT_RIGHT);
        assertEquals(career.stateFinalScores, career.currentState);
        assertEquals(4000, career.roundScore);
        phone.press(Phone.SOFT_RIGHT);
        assertTrue(career.inHallOfFame);
        // The hall of fame name is padded to 12 characters; the champion goes in first and pushes
        // the old entries down.
        assertEquals("ROCKY       ", game.menu.rankName1);
        assertEquals(4000, game.menu.rankScore1);
        assertEquals("PETER MALONE", game.menu.rankName2);
        assertEquals("DAN WESTBURY", game.menu.rankName5);
        phone.press(Phone.SOFT_RIGHT);
        assertTrue(game.menuActive);
        assertFalse(game.selectorActive);
        // Closing the scores goes back to the main menu and clears the career: the default name
        // returns and the hall of fame flag is reset.
        assertEquals(career.defaultName, career.playerName);
        assertFalse("the next champion's score goes into the table again", career.inHallOfFame);
        // the next champion's music plays again after this one's was closed
        game.sounds.playChampions(90);
        assertEquals(Player.STARTED, game.sounds.championsPlayer.getState());
        // the intro, still playing, was started again: the keys still reach the menu
        phone.press(Phone.DOWN);
        assertEquals(1, MenuScreen.selection);
    }
}
