/*
 * Drives the game to its main menu and starts the hit sound twice, recording each event its player
 * posts, to check that every start runs to the end of its media.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.After;
import org.junit.Test;

public class SoundTest {

    private Phone phone;

    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    @Test
    public void theHitClipPlaysToItsEndEachTimeItIsStarted() {
        phone = Phone.toMenu();
        Player hit = phone.game.sounds.hitPlayer;
        // The player posts events on the thread that caused them, so this list must accept adds
        // from other threads.
        List<String> events = new CopyOnWriteArrayList<>();
        hit.addPlayerListener((player, event, data) -> events.add(event));
        for (int i = 1; i <= 2; i++) {
            phone.game.sounds.playHit(100);
            // Each round adds STARTED and END_OF_MEDIA, so round 2 waits for 4 events.
            int posted = 2 * i;
            Phone.waitFor(() -> events.size() == posted && hit.getState() == Player.PREFETCHED, 3000);
        }
        assertEquals(Arrays.asList(PlayerListener.STARTED, PlayerListener.END_OF_MEDIA,
                PlayerListener.STARTED, PlayerListener.END_OF_MEDIA), events);
    }
}
