/*
 * The MMAPI Player that the stand-in players (SilentAmrPlayer, MidiPlayer) share. Part of stubs/
 * (emulator support only, not game code).
 *
 * It keeps the life cycle (UNREALIZED -> REALIZED -> PREFETCHED -> STARTED, and CLOSED), the
 * listeners, the loop count and a VolumeControl. A subclass plays its media through a few hooks:
 * play() once the player is STARTED, pause() when it leaves STARTED, release() on close, the media
 * time and duration, and applyVolume() for the level and mute. When its media ends it calls
 * ended(), which goes back to PREFETCHED and posts END_OF_MEDIA.
 *
 * Listeners are called on the thread that caused the event, with no lock held.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;

abstract class AbstractPlayer implements Player {

    private final String contentType;
    private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();
    private final Volume volume = new Volume();
    private int state = UNREALIZED;
    private int loopCount = 1;

    AbstractPlayer(String contentType) {
        this.contentType = contentType;
    }

    /** Plays from the media time. Called with no lock held, once STARTED is posted. */
    abstract void play();

    /** Pauses playback, keeping the media time. Called with the lock held, leaving STARTED. */
    abstract void pause();

    /** Frees what the media holds. Called once, on close, with no lock held. */
    abstract void release();

    /** The media time in microseconds. Called with the lock held. */
    abstract long time();

    /** Moves to a media time, clamped to the media, and returns it. Called with the lock held. */
    abstract long seek(long time);

    /** The duration in microseconds. Called with the lock held. */
    abstract long length();

    /** Makes a level (0..100) and mute heard. Called with no lock held, also after close. */
    abstract void applyVolume(int level, boolean muted);

    public void realize() throws MediaException {
        synchronized (this) {
            checkNotClosed();
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }
    }

    public void prefetch() throws MediaException {
        synchronized (this) {
            checkNotClosed();
            if (state == UNREALIZED || state == REALIZED) {
                state = PREFETCHED;
            }
        }
    }

    public void start() throws MediaException {
        long now;
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                return;
            }
            state = STARTED;
            now = time();
        }
        post(PlayerListener.STARTED, Long.valueOf(now));
        play();
    }

    /** For the subclass: the media ended at the given time. Back to PREFETCHED, END_OF_MEDIA. */
    final void ended(long time) {
        boolean ended = false;
        synchronized (this) {
            // The player may have been stopped or closed in the meantime.
            if (state == STARTED) {
                state = PREFETCHED;
                ended = true;
            }
        }
        if (ended) {
            post(PlayerListener.END_OF_MEDIA, Long.valueOf(time));
        }
    }

    public void stop() throws MediaException {
        boolean stopped = false;
        long now = 0L;
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                state = PREFETCHED;
                pause();
                now = time();
                stopped = true;
            }
        }
        if (stopped) {
            post(PlayerListener.STOPPED, Long.valueOf(now));
        }
    }

    public void deallocate() {
        boolean stopped = false;
        long now = 0L;
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                pause();
                now = time();
                stopped = true;
            }
            if (state == STARTED || state == PREFETCHED) {
                state = REALIZED;
            }
        }
        if (stopped) {
            post(PlayerListener.STOPPED, Long.valueOf(now));
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
        }
        release();
        // As the emulator's own players do on close.
        MIDletBridge.removeMediaPlayer(this);
        post(PlayerListener.CLOSED, null);
        listeners.removeAllElements();
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkNotClosed();
        checkRealized();
        return seek(now);
    }

    public synchronized long getMediaTime() {
        checkNotClosed();
        return time();
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized long getDuration() {
        checkNotClosed();
        return length();
    }

    public synchronized String getContentType() {
        checkNotClosed();
        checkRealized();
        return contentType;
    }

    /**
     * Taken while STARTED too, as by the emulator's own MIDI player: SoundManager.playIntro sets
     * the loop count of an intro that may still be playing (returning to the menu from the hall of
     * fame), and an exception there would end the emulator's event thread.
     */
    public synchronized void setLoopCount(int count) {
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        checkNotClosed();
        loopCount = count;
    }

    /** The loop count last set (1 until set); the subclass decides whether its media loops. */
    synchronized int getLoopCount() {
        return loopCount;
    }

    public void addPlayerListener(PlayerListener listener) {
        synchronized (this) {
            checkNotClosed();
        }
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.addElement(listener);
            }
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        synchronized (this) {
            checkNotClosed();
        }
        listeners.removeElement(listener);
    }

    public synchronized Control[] getControls() {
        checkNotClosed();
        checkRealized();
        return new Control[] { volume };
    }

    public synchronized Control getControl(String controlType) {
        if (controlType == null) {
            throw new IllegalArgumentException("control type is null");
        }
        checkNotClosed();
        checkRealized();
        if (controlType.equals("VolumeControl")
                || controlType.equals("javax.microedition.media.control.VolumeControl")) {
            return volume;
        }
        return null;
    }

    private void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    private void checkRealized() {
        if (state == UNREALIZED) {
            throw new IllegalStateException("player is not realized");
        }
    }

    void post(String event, Object data) {
        PlayerListener[] targets;
        synchronized (listeners) {
            targets = new PlayerListener[listeners.size()];
            listeners.copyInto(targets);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].playerUpdate(this, event, data);
        }
    }

    /**
     * Level 0..100 and mute, kept and handed to applyVolume(). It stays usable after the player
     * is closed, as SoundManager may still set the level through a control it kept.
     */
    private final class Volume implements VolumeControl {
        private int level = 100;
        private boolean muted;

        public int setLevel(int newLevel) {
            int clamped = newLevel < 0 ? 0 : (newLevel > 100 ? 100 : newLevel);
            boolean changed;
            synchronized (this) {
                changed = clamped != level;
                level = clamped;
            }
            if (changed) {
                changed();
            }
            return clamped;
        }

        public synchronized int getLevel() {
            return level;
        }

        public void setMute(boolean mute) {
            boolean changed;
            synchronized (this) {
                changed = mute != muted;
                muted = mute;
            }
            if (changed) {
                changed();
            }
        }

        public synchronized boolean isMuted() {
            return muted;
        }

        private void changed() {
            applyVolume(getLevel(), isMuted());
            post(PlayerListener.VOLUME_CHANGED, this);
        }
    }
}
