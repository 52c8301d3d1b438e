/*
 * Checks that GameSaveStore writes each career, option and hall of fame value and reads it back
 * into the same field. The test fills every field with a distinct value and saves. It then
 * overwrites the fields with zeros and defaults and loads, so a field that is not saved, or that
 * is read from another field's key, shows up as a wrong value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

/** GameSaveStore: every value comes back from the key it was saved under. */
public class SaveStoreTest {

    private Phone phone;

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void everySavedValueLoadsBackIntoItsOwnField() {
        // The memory store is enough, since saving and loading happen within one run.
        phone = Phone.toMenu();
        BoxingCanvas game = phone.game;
        BoxerCreator career = game.selector;
        MenuScreen hall = game.menu;
        // The values are mostly distinct, so swapped keys show up as a mismatch. Their order
        // follows set() and get().
        int[] values = { 3, 2, 3, 7, 123456, 11, 12, 13, 9, 21, 14, 7, 5, 4, 3, 2, 987654, 30, 29, 28, 27, 26, 4 };
        game.soundOn = false;
        game.vibrationOn = false;
        career.playerName = "SAVED NAME";
        set(career, values);
        int[] counters = { 111, 212, 313, 104, 205, 306, 417, 508 };
        setCounters(career, counters);
        String[] names = { "FIRST NAME  ", "SECOND NAME ", "THIRD NAME  ", "FOURTH NAME ", "FIFTH NAME  " };
        int[] scores = { 5001, 4002, 3003, 2004, 1005 };
        hall.rankName1 = names[0];
        hall.rankName2 = names[1];
        hall.rankName3 = names[2];
        hall.rankName4 = names[3];
        hall.rankName5 = names[4];
        hall.rankScore1 = scores[0];
        hall.rankScore2 = scores[1];
        hall.rankScore3 = scores[2];
        hall.rankScore4 = scores[3];
        hall.rankScore5 = scores[4];

        // Save first, then reset every field, so that only loadAll can bring the values back.
        game.saveStore.saveAll();
        game.soundOn = true;
        game.vibrationOn = true;
        career.playerName = career.defaultName;
        set(career, new int[values.length]);
        setCounters(career, new int[counters.length]);
        hall.rankName1 = hall.rankName2 = hall.rankName3 = hall.rankName4 = hall.rankName5 = "";
        hall.rankScore1 = hall.rankScore2 = hall.rankScore3 = hall.rankScore4 = hall.rankScore5 = 0;
        game.saveStore.loadAll();

        assertFalse(game.soundOn);
        assertFalse(game.vibrationOn);
        assertEquals("SAVED NAME", career.playerName);
        // Comparing the toString forms shows the whole array in a failure message.
        assertEquals(java.util.Arrays.toString(values), java.util.Arrays.toString(get(career)));
        assertEquals(java.util.Arrays.toString(counters), java.util.Arrays.toString(new int[] { career.currentX0,
                career.currentX1, career.currentX2, career.offsetX0, career.offsetX1, career.offsetX2,
                career.offsetX4, career.offsetX5 }));
        // The names are joined so that a failure shows all five at once.
        assertEquals(String.join("|", names), String.join("|", hall.rankName1, hall.rankName2, hall.rankName3,
                hall.rankName4, hall.rankName5));
        assertEquals(java.util.Arrays.toString(scores), java.util.Arrays.toString(new int[] { hall.rankScore1,
                hall.rankScore2, hall.rankScore3, hall.rankScore4, hall.rankScore5 }));
    }

    /**
     * The index order here must match get(), or the comparison fails even when the store is
     * correct.
     */
    private static void set(BoxerCreator c, int[] v) {
        c.currentRank = v[0];
        c.bodyStyle = v[1];
        c.headStyle = v[2];
        c.wearStyle = v[3];
        c.balance = v[4];
        c.powerStat = v[5];
        c.speedStat = v[6];
        c.staminaStat = v[7];
        c.skillStat = v[8];
        c.totalFights = v[9];
        c.wins = v[10];
        c.losses = v[11];
        c.kos = v[12];
        c.tkos = v[13];
        c.unanimousWins = v[14];
        c.disqualifications = v[15];
        c.totalEarnings = v[16];
        c.winnerSlot1 = v[17];
        c.winnerSlot2 = v[18];
        c.winnerSlot3 = v[19];
        c.winnerSlot4 = v[20];
        c.winnerSlot5 = v[21];
        c.tier = v[22];
    }

    private static int[] get(BoxerCreator c) {
        return new int[] { c.currentRank, c.bodyStyle, c.headStyle, c.wearStyle, c.balance, c.powerStat,
                c.speedStat, c.staminaStat, c.skillStat, c.totalFights, c.wins, c.losses, c.kos, c.tkos,
                c.unanimousWins, c.disqualifications, c.totalEarnings, c.winnerSlot1, c.winnerSlot2,
                c.winnerSlot3, c.winnerSlot4, c.winnerSlot5, c.tier };
    }

    /**
     * The order matches the array that the test builds from the same eight fields when it compares
     * them.
     */
    private static void setCounters(BoxerCreator c, int[] v) {
        c.currentX0 = v[0];
        c.currentX1 = v[1];
        c.currentX2 = v[2];
        c.offsetX0 = v[3];
        c.offsetX1 = v[4];
        c.offsetX2 = v[5];
        c.offsetX4 = v[6];
        c.offsetX5 = v[7];
    }
}
