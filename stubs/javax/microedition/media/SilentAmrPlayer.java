/*
 * Stand-in for the phone's AMR playback, which MicroEmulator 2.0.4 does not have. Part of
 * stubs/ (emulator support only, not game code). Manager.createPlayer(InputStream, "audio/amr")
 * returns one of these.
 *
 * It is a silent Player: nothing is decoded or played. The life cycle, listeners, loop count and
 * VolumeControl are AbstractPlayer's; the level and mute are kept but change nothing.
 * The clip counts as having no length, so playback ends at once: start() goes to STARTED and
 * then straight back to PREFETCHED, posting STARTED and END_OF_MEDIA, whatever the loop count.
 * The player is never left STARTED, which matters because SoundManager.playHit skips hit sounds
 * while the gong player reports STARTED.
 */
package javax.microedition.media;

final class SilentAmrPlayer extends AbstractPlayer {

    SilentAmrPlayer(String contentType) {
        super(contentType);
    }

    /** A clip of no length ends as soon as it starts. */
    void play() {
        ended(0L);
    }

    void pause() {
    }

    void release() {
    }

    long time() {
        return 0L;
    }

    /** Any time is clamped to the clip, which is empty. */
    long seek(long time) {
        return 0L;
    }

    long length() {
        return 0L;
    }

    void applyVolume(int level, boolean muted) {
    }
}
