/*
 * Wraps six MMAPI players loaded from JAR resources and prefetched at construction: four MIDI and
 * two AMR, each with its VolumeControl kept so a level can be set before every start. The load
 * methods choose which player to fill by comparing the path by reference against the path fields.
 * The intro, champions and crowd sounds are stopped by closing their players, and their play
 * methods rebuild a player found CLOSED. releaseAll closes and drops everything at the end of use.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundManager {
    private BoxingCanvas game;
    public VolumeControl crowdVolume;
    public VolumeControl introVolume;
    public VolumeControl hitVolume;
    public VolumeControl gongVolume;
    public VolumeControl fanfareVolume;
    public VolumeControl championsVolume;
    public int stoppedState = 0;
    public int playingState = 1;
    public int pausedState = 2;
    // The crowd swell both boxers drive: 0 hold, 1 rising, 2 falling.
    public int mode = 0;
    /**
     * loadMidi and loadAmr compare a path to these fields with ==, so only these exact String
     * instances select a player; an equal string built at run time loads nothing.
     */
    public String introPath = "/sound/intro.mid";
    public String hitPath = "/sound/hit.mid";
    public String gongPath = "/sound/gong.amr";
    public String crowdPath = "/sound/crowd.amr";
    public String fanfarePath = "/sound/fanfar.mid";
    public String championsPath = "/sound/champions.mid";
    public Player introPlayer = null;
    public Player hitPlayer = null;
    public Player gongPlayer = null;
    public Player crowdPlayer = null;
    public Player fanfarePlayer = null;
    public Player championsPlayer = null;

    /**
     * Loads and prefetches all six players up front, so later play calls only set a level and
     * start.
     */
    public SoundManager(BoxingCanvas game) {
        this.game = game;
        this.loadMidi(this.introPath);
        this.loadMidi(this.hitPath);
        this.loadMidi(this.fanfarePath);
        this.loadAmr(this.gongPath);
        this.loadAmr(this.crowdPath);
        this.loadMidi(this.championsPath);
    }

    public void loadMidi(String path) {
        // Any exception while creating or preparing a player is swallowed, leaving that player and
        // its control as they were.
        InputStream stream = this.getClass().getResourceAsStream(path);

        try {
            if(path == this.introPath) {
                this.introPlayer = Manager.createPlayer(stream, "audio/midi");
                // realize must come before getControl can return the VolumeControl; prefetch
                // leaves less work for the first start.
                this.introPlayer.realize();
                this.introPlayer.prefetch();
                this.introVolume = (VolumeControl)this.introPlayer.getControl("VolumeControl");
            } else if(path == this.hitPath) {
                this.hitPlayer = Manager.createPlayer(stream, "audio/midi");
                this.hitPlayer.realize();
                this.hitPlayer.prefetch();
                this.hitVolume = (VolumeControl)this.hitPlayer.getControl("VolumeControl");
            } else if(path == this.fanfarePath) {
                this.fanfarePlayer = Manager.createPlayer(stream, "audio/midi");
                this.fanfarePlayer.realize();
                this.fanfarePlayer.prefetch();
                this.fanfareVolume = (VolumeControl)this.fanfarePlayer.getControl("VolumeControl");
            } else if(path == this.championsPath) {
                this.championsPlayer = Manager.createPlayer(stream, "audio/midi");
                this.championsPlayer.realize();
                this.championsPlayer.prefetch();
                this.championsVolume = (VolumeControl)this.championsPlayer.getControl("VolumeControl");
            }
        } catch (Exception e) {
        }

    }

    public void loadAmr(String path) {
        InputStream stream = this.getClass().getResourceAsStream(path);

        try {
            if(path == this.gongPath) {
                this.gongPlayer = Manager.createPlayer(stream, "audio/amr");
                this.gongPlayer.realize();
                this.gongPlayer.prefetch();
                this.gongVolume = (VolumeControl)this.gongPlayer.getControl("VolumeControl");
            } else if(path == this.crowdPath) {
                this.crowdPlayer = Manager.createPlayer(stream, "audio/amr");
                this.crowdPlayer.realize();
                this.crowdPlayer.prefetch();
                this.crowdVolume = (VolumeControl)this.crowdPlayer.getControl("VolumeControl");
            }
        } catch (Exception e) {
        }

    }

    /**
     * A MediaException from start is ignored, so a sound that cannot start just stays silent.
     */
    public void startPlayer(Player player) {
        try {
            player.start();
        } catch (MediaException e) {
        }

    }

    public void playIntro(int level) {
        // stopIntro leaves the player CLOSED, so the player is rebuilt before
        // reuse.
        if(this.introPlayer.getState() == Player.CLOSED) {
            this.loadMidi(this.introPath);
        }

        this.introVolume.setLevel(level);
        // A loop count of -1 repeats the track until the player is stopped or closed.
        this.introPlayer.setLoopCount(-1);
        this.startPlayer(this.introPlayer);
    }

    public void stopIntro() {
        this.introPlayer.close();
    }

    public void playHit(int level) {
        // no hit sound while the gong is playing
        if(this.gongPlayer.getState() == Player.STARTED) {
            return;
        }

        this.hitVolume.setLevel(level);
        this.startPlayer(this.hitPlayer);
    }

    public void playGong(int level) {
        this.gongVolume.setLevel(level);
        this.startPlayer(this.gongPlayer);
    }

    public void playFanfare(int level) {
        this.fanfareVolume.setLevel(level);
        this.startPlayer(this.fanfarePlayer);
    }

    public void playChampions(int level) {
        // As with the intro, a player closed by stopChampions is rebuilt first.
        if(this.championsPlayer.getState() == Player.CLOSED) {
            this.loadMidi(this.championsPath);
        }

        this.championsVolume.setLevel(level);
        this.championsPlayer.setLoopCount(-1);
        this.startPlayer(this.championsPlayer);
    }

    public void stopChampions() {
        this.championsPlayer.close();
    }

    public void playCrowd(int level) {
        // The crowd is also stopped by closing, so it is reloaded here when CLOSED.
        if(this.crowdPlayer.getState() == Player.CLOSED) {
            this.loadAmr(this.crowdPath);
        }

        this.setCrowdVolume(level);
        this.startPlayer(this.crowdPlayer);
    }

    public void setCrowdVolume(int level) {
        this.crowdVolume.setLevel(level);
    }

    /**
     * Reads the level back from the control, on the 0 to 100 scale of VolumeControl.
     */
    public int getCrowdVolume() {
        return this.crowdVolume.getLevel();
    }

    public void stopCrowd() {
        this.crowdPlayer.close();
    }

    /**
     * Every play and stop method uses the fields nulled here, so none may be called afterwards;
     * System.gc asks the VM to reclaim what was released.
     */
    public void releaseAll() {
        this.introPlayer.close();
        this.hitPlayer.close();
        this.gongPlayer.close();
        this.crowdPlayer.close();
        this.fanfarePlayer.close();
        this.championsPlayer.close();
        this.introPlayer = null;
        this.hitPlayer = null;
        this.gongPlayer = null;
        this.crowdPlayer = null;
        this.fanfarePlayer = null;
        this.championsPlayer = null;
        this.crowdVolume = null;
        this.introVolume = null;
        this.hitVolume = null;
        this.gongVolume = null;
        this.fanfareVolume = null;
        this.championsVolume = null;
        System.gc();
    }
}
