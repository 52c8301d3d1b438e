/*
 * Runs the quick-start fight on the emulated phone and checks it from round one to the result.
 * Every test first starts a fight from the main menu, which resets the per-round statistics and
 * starts the clock. Tests then press keys, set fields on the live game to reach a case quickly,
 * and poll fields until an expected state appears. They cover punches in and out of range, the
 * CPU's attacks, knockdowns and the count, disqualification, round changes, the exit dialog, and
 * the replay built from recorded frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The quick-start fight, from the main menu through the rounds, the replay and the result. */
public class FightTest {

    /**
     * A fresh phone and MIDlet for every test, set by startFight and ended by stop.
     */
    private Phone phone;
    private BoxingCanvas game;

    @Before
    public void startFight() {
        phone = Phone.toMenu();
        game = phone.game;
        // A non-zero value set before the fight lets the first test check that starting a round
        // resets the statistics.
        game.stats.dodges = 5;
        // FIRE on the first menu entry is the quick start.
        phone.startFight(Phone.FIRE);
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void roundOneStartsWithTheClockRunningAndFreshStatistics() {
        assertEquals("1", game.hud.roundLabel);
        assertEquals(0, game.stats.dodges);
        // Reads the second once, then waits for it to change, which shows that the clock is
        // running.
        int second = game.hud.second;
        Phone.waitFor(() -> game.hud.second != second, 3000);
        assertEquals(0, game.hud.minute);
    }

    @Test
    public void aPunchOutOfRangeMissesAndOneInRangeLands() {
        // At the starting distance a key-9 punch is thrown but is expected to fall short. The
        // pause lets it finish before the counters are read.
        phone.press(Canvas.KEY_NUM9);
        Phone.waitFor(() -> game.stats.punchesThrown > 0, 3000);
        Phone.pause(1500);
        assertEquals(0, game.stats.punchesLanded);
        // 65 is the CPU's full health in the quick start.
        assertEquals(65, game.cpuBoxer.health);

        // punchUntil steps forward while the gap is above 115 and punches once within it.
        phone.punchUntil(() -> game.stats.punchesLanded > 0);
        assertTrue(game.cpuBoxer.health < 65);
    }

    @Test
    public void theKeysOfTheHelpPageJabHookAndStepForward() {
        // quick start's skill (level 6) has unlocked combo 1 (41) on the jab's key 1, but not
        // combo 5 (45) on the hook's key * (24)
        phone.press(Canvas.KEY_NUM1);
        assertEquals(41, game.playerBoxer.actionId);
        phone.press(Canvas.KEY_STAR);
        Phone.waitFor(() -> game.playerBoxer.actionId == 24, 5000);
        Phone.waitFor(() -> game.playerBoxer.actionId == game.ANIM_JAB_LEFT, 5000);
        phone.press(Canvas.KEY_NUM2);
        assertEquals("a step forward", 4, game.playerBoxer.actionId);
    }

    @Test
    public void theCpuClosesInAndLandsOnAnIdlePlayer() {
        // The test waits until the CPU has landed at least once on an idle player. The player's
        // bar, 60 at full, must then be below full.
        Phone.waitFor(() -> game.stats.kicksLanded > 0, 30000);
        assertTrue(game.hud.redBarRight < 60);
        assertTrue(game.playerBoxer.health < game.playerBoxer.baseHealth);
    }

    @Test
    public void hitsThatWearTheHealthCeilingDownToZeroKeepTheBarsOnTheBaseScale() {
        BoxerActor player = game.playerBoxer;
        // the game loop paints the fight under this lock, so no update runs between the hits
        synchronized (game) {
            player.onHit();
            // The bar is scaled by baseHealth, not the worn maxHealth. For example, health 45 of
            // base 60 gives a bar of 45.
            assertEquals(60 * player.health / player.baseHealth, game.hud.redBarRight);
            // an equal second hit takes the ceiling to 0
            player.maxHealth = player.damage / 5;
            player.onHit();
            assertEquals(0, player.maxHealth);
        }
    }

    @Test
    public void aKnockdownStartsTheCountAndTheThirdEndsTheFightByKnockout() {
        // The third knockdown ends the fight.
        game.cpuBoxer.knockdowns = 2;
        knockDownTheCpu();
        assertEquals(3, game.cpuBoxer.knockdowns);
        // timing means the referee's count is running.
        assertTrue(game.hud.timing);
        // The player must step beyond a gap of 140, or the test below shows that standing over the
        // fallen boxer disqualifies.
        phone.backAway();
        phone.countOut();
        // Any of the three states after the count shows that the fight has moved on.
        Phone.waitFor(() -> game.phase == BoxingCanvas.PHASE_REPLAY || game.resultShown || game.fightStarted, 10000);
        assertTrue(game.introDone);
        assertTrue(game.referee.playerWon);
        assertFalse(game.referee.disqualified);
    }

    @Test
    public void standingOverAKnockedDownBoxerDisqualifies() {
        // The player does not back away here, so the count ends with the player still close.
        knockDownTheCpu();
        phone.countOut();
        assertTrue(game.referee.disqualified);
        assertTrue(game.introDone);
        assertFalse(game.referee.playerWon);
    }

    @Test
    public void theRoundEndsOnTheStatisticsScreenAndAKeyStartsRoundTwo() {
        // Set before the round ends, so the check after round two starts shows that blocks are
        // reset too.
        game.stats.blocks = 7;
        endTheRoundSoon();
        Phone.waitFor(() -> game.resultShown, 20000);
        // The statistics screen pauses the fight.
        assertFalse(game.inFight);
        // three landed jabs count as one landed punch
        assertEquals(game.stats.punchesLanded + 2, game.stats.overallLanded);
        int overallLanded = game.stats.overallLanded;

        phone.press(Phone.FIRE);
        // FIRE on the statistics screen starts round two, and the HUD shows its number.
        assertEquals(2, game.roundCount);
        assertEquals("2", game.hud.roundLabel);
        assertTrue(game.roundStarted);
        // round two counts from zero on top of the totals
        assertEquals(0, game.stats.punchesThrown + game.stats.punchesLanded + game.stats.blocks
                + game.stats.kicksThrown + game.stats.kicksLanded + game.stats.dodges);
        // The overall landed total carries over from round one.
        assertEquals(overallLanded, game.stats.overallLanded);
    }

    @Test
    public void theExitDialogsNoResumesAndYesReturnsToTheMenu() {
        // SOFT_RIGHT opens the exit dialog and pauses the fight; FIRE picks no and resumes it.
        phone.press(Phone.SOFT_RIGHT);
        assertTrue(game.awaitingConfirm);
        assertFalse(game.inFight);
        phone.press(Phone.FIRE);
        assertTrue(game.inFight);

        // SOFT_LEFT opens the same dialog; LEFT moves to yes and FIRE returns to the main menu.
        phone.press(Phone.SOFT_LEFT);
        phone.press(Phone.LEFT);
        phone.press(Phone.FIRE);
        assertFalse(game.awaitingConfirm);
        assertTrue(game.menuActive);
        assertEquals(MenuScreen.MAIN_SCREEN, MenuScreen.screen);
    }

    @Test
    public void theReplayPlaysTheRecordedFramesThenShowsTheStatistics() {
        // circle off the diagonal the boxers start on, so that x and z differ
        phone.closeIn(200);
        Phone.waitFor(() -> game.playerBoxer.actionId == game.ANIM_JAB_LEFT, 5000);
        phone.press(Phone.LEFT);
        // LEFT turns the player off yaw 2560, so the boxers no longer stand on the diagonal.
        Phone.waitFor(() -> game.playerBoxer.yawAngle != 2560 && game.playerBoxer.mode != game.posZ, 5000);
        knockDownTheCpu();
        // A knockdown fills the replay buffer; the first slot stops being null once it is filled.
        Phone.waitFor(() -> game.replay.orderedFrames[0] != null, 10000);
        int x = game.playerBoxer.posX;
        int z = game.playerBoxer.posZ;
        assertTrue(x != z);
        assertTrue("the last exchange was recorded where the player stood", recorded(x, z));

        endTheRoundSoon();
        // Polls every 10 ms for up to 20 s and notes whether the corner walk phase ever appears
        // before the replay begins.
        boolean walkedToTheCorners = false;
        long end = System.currentTimeMillis() + 20000;
        while (!game.fightStarted && System.currentTimeMillis() < end) {
            walkedToTheCorners |= game.phase == BoxingCanvas.PHASE_TO_CORNERS;
            Phone.pause(10);
        }
        assertTrue(game.fightStarted);
        assertFalse("a boxer still down sends the round straight to the replay", walkedToTheCorners);
        // The replay ends on the statistics screen.
        Phone.waitFor(() -> !game.fightStarted, 20000);
        assertTrue(game.resultShown);
        assertTrue("the replay put the player on a recorded spot", recorded(game.playerBoxer.posX, game.playerBoxer.posZ));
    }

    @Test
    public void theReplayTurnsEachBoxerTheShortWayAcrossZero() {
        // the impact is CPU record 0 then hero record 1; the hero's next record is 2, the CPU's 3
        replay(new int[] { 1, 0, 0, 1 }, new int[] { 100, 100, 4000, 4000 });
        Phone.waitFor(() -> game.fightStarted, 30000);
        assertEquals(-196, game.replay.deltaAngle);
        assertEquals(-196, game.replay.distAngle);
    }

    @Test
    public void aReplayWithNoHeroRecordAfterTheImpactEndsOnTheStatistics() {
        // Every record defaults to the hero side and angle 0.
        int[] sides = new int[18];
        // the impact is CPU record 15 then hero record 16, and only a CPU record follows
        sides[15] = 1;
        sides[17] = 1;
        replay(sides, new int[18]);
        Phone.waitFor(() -> game.resultShown, 30000);
        Phone.pause(500);
        // The game thread must outlive a replay that has no hero record after the impact.
        assertTrue("the game loop runs on", game.midlet.thread.isAlive());
    }

    /** Puts these frames in place of a dump, hero (0) or CPU (1) records, the rest hero records, and ends the round. */
    private void replay(int[] sides, int[] angles) {
        SaveRecord[] frames = game.replay.orderedFrames;
        for (int i = 0; i < frames.length; i++) {
            // Records beyond the given arrays are hero records facing angle 0.
            int side = i < sides.length ? sides[i] : 0;
            int angle = i < angles.length ? angles[i] : 0;
            // lengths so long, and a step of 0, that no record plays to its end
            frames[i] = new SaveRecord(side, 0, 0, angle, i, game.ANIM_IDLE, 1 << 30, 0);
        }
        // The replay starts when the clock runs out two seconds later.
        endTheRoundSoon();
    }

    /**
     * Looks for a hero record, with round 0, whose score and slot match the given x and z. A null
     * record fails the test, since the buffer must be full.
     */
    private boolean recorded(int x, int z) {
        for (SaveRecord record : game.replay.orderedFrames) {
            assertNotNull(record);
            if (record.round == 0 && record.score == x && record.slot == z) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afterTheThirdRoundTheRefereeNamesTheWinnerAndTheMenuReturns() {
        // Makes the current round the last one, so its end leads to the referee's decision.
        game.roundCount = 3;
        endTheRoundSoon();
        Phone.waitFor(() -> game.resultShown, 20000);
        phone.press(Phone.FIRE);
        // After the statistics screen of the final round, FIRE ends the round for good; the
        // referee announces the winner, then the menu returns and clears the flag.
        assertTrue(game.roundEnded);
        Phone.waitFor(() -> game.referee.winPhase, 30000);
        Phone.waitFor(() -> game.menuActive, 30000);
        assertFalse(game.roundEnded);
    }

    /** Leaves two seconds on the clock. */
    private void endTheRoundSoon() {
        game.hud.minute = 0;
        game.hud.second = 2;
    }

    /**
     * The assert makes the tests stop here if the punches did not knock the CPU down.
     */
    private void knockDownTheCpu() {
        phone.knockDownTheCpu();
        assertTrue(game.cpuBoxer.down);
    }
}
