/*
 * Stand-in for the phone's AMR playback, which MicroEmulator 2.0.4 does not have. Part of
 * stubs/ (emulator support only, not game code). Manager.createPlayer(InputStream, "audio/amr")
 * returns one of these.
 *
 * It is a silent Player: nothing is decoded or played. It follows the MMAPI life cycle
 * (UNREALIZED -> REALIZED -> PREFETCHED -> STARTED, and CLOSED) and has a VolumeControl.
 * The clip counts as having no length, so playback ends at once: start() goes to STARTED and
 * then straight back to PREFETCHED, posting STARTED and END_OF_MEDIA. The player is never left
 * STARTED, which matters because SoundManager.playHit skips hit sounds while the gong player
 * reports STARTED.
 *
 * Listeners are called on the thread that caused the event, with no lock held.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;

final class SilentAmrPlayer implements Player {

    private static final Long ZERO_TIME = Long.valueOf(0L);

    private final String contentType;
    private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();
    private final Volume volume = new Volume();
    private int state = UNREALIZED;
    private int loopCount = 1;

    SilentAmrPlayer(String contentType) {
        this.contentType = contentType;
    }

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
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                return;
            }
            state = STARTED;
        }
        post(PlayerListener.STARTED, ZERO_TIME);
        boolean ended = false;
        synchronized (this) {
            // A listener may have stopped or closed the player in the meantime.
            if (state == STARTED) {
                state = PREFETCHED;
                ended = true;
            }
        }
        if (ended) {
            // A clip of no length ends as soon as it starts, whatever the loop count.
            post(PlayerListener.END_OF_MEDIA, ZERO_TIME);
        }
    }

    public void stop() throws MediaException {
        boolean stopped = false;
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                state = PREFETCHED;
                stopped = true;
            }
        }
        if (stopped) {
            post(PlayerListener.STOPPED, ZERO_TIME);
        }
    }

    public void deallocate() {
        boolean stopped = false;
        synchronized (this) {
            checkNotClosed();
            if (state == STARTED) {
                stopped = true;
            }
            if (state == STARTED || state == PREFETCHED) {
                state = REALIZED;
            }
        }
        if (stopped) {
            post(PlayerListener.STOPPED, ZERO_TIME);
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
        }
        // As the emulator's own players do on close.
        MIDletBridge.removeMediaPlayer(this);
        post(PlayerListener.CLOSED, null);
        listeners.removeAllElements();
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkNotClosed();
        checkRealized();
        // Any time is clamped to the clip, which is empty.
        return 0L;
    }

    public synchronized long getMediaTime() {
        checkNotClosed();
        return 0L;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized long getDuration() {
        checkNotClosed();
        return 0L;
    }

    public synchronized String getContentType() {
        checkNotClosed();
        checkRealized();
        return contentType;
    }

    public synchronized void setLoopCount(int count) {
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        checkNotClosed();
        if (state == STARTED) {
            throw new IllegalStateException("player is started");
        }
        loopCount = count;
    }

    /** The loop count last set; kept though the empty clip never loops. */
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

    private void post(String event, Object data) {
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
     * Level 0..100 and mute, kept but not applied to any sound. It stays usable after the player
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
                post(PlayerListener.VOLUME_CHANGED, this);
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
                post(PlayerListener.VOLUME_CHANGED, this);
            }
        }

        public synchronized boolean isMuted() {
            return muted;
        }
    }
}
