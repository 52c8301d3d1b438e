/*
 * Stand-in for the phone's MIDI playback, in place of MicroEmulator 2.0.4's MidiAudioPlayer: that
 * one closes itself when a clip ends, so started again it throws IllegalStateException ("sequencer
 * not open") on any machine with a sound device, and its VolumeControl does nothing. Part of
 * stubs/ (emulator support only, not game code). Manager.createPlayer(InputStream, "audio/midi")
 * returns one of these.
 *
 * The life cycle, listeners, loop count and VolumeControl are AbstractPlayer's. The clip plays on
 * the JDK's javax.sound.midi: a Sequencer not tied to a device plays it and keeps its time, and
 * sends to the default Synthesizer when one opens. Where none opens (no sound device) nothing is
 * heard, but the states and events come as they would.
 *
 * As on the phone, the end of the clip (the sequencer's end-of-track meta event, which a clip of
 * no length sends too) starts the clip again from the beginning while loops are left (loop count
 * -1 is endless), posting END_OF_MEDIA and STARTED. A pass starts no sooner than 100 ms after the
 * one before it did, so an endless loop of a clip of no length (the blank placeholders) keeps no
 * core busy. After the last pass the player rewinds, goes back to PREFETCHED and posts
 * END_OF_MEDIA; started again, it plays the clip from the beginning. stop() pauses and keeps the
 * media time; close() is final and releases the sequencer and the synthesizer.
 *
 * The level and mute are set as the synthesizer's master volume (the universal SysEx message), so
 * the clip's own channel volumes keep their balance.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.SysexMessage;

final class MidiPlayer extends AbstractPlayer implements MetaEventListener {

    /** The meta event type that the sequencer posts at the end of the sequence. */
    private static final int END_OF_TRACK = 47;

    /** The shortest time from the start of one pass of a loop to the next, in milliseconds. */
    private static final long SHORTEST_PASS = 100L;

    /** Starts the passes of loops, off Java Sound's event thread. */
    private static final Timer LOOP_TIMER = new Timer("MIDI loops", true);

    private Sequencer sequencer;
    /** The synthesizer and its input, or null where none opens. */
    private Synthesizer synthesizer;
    private Receiver synthesizerIn;
    private long passStart;
    /** The passes of the loop played so far. */
    private int passes;

    MidiPlayer(InputStream stream, String contentType) throws IOException, MediaException {
        super(contentType);
        try {
            sequencer = MidiSystem.getSequencer(false);
            sequencer.setSequence(MidiSystem.getSequence(stream));
            sequencer.open();
            synthesizer = openSynthesizer();
            if (synthesizer != null) {
                synthesizerIn = synthesizer.getReceiver();
                sequencer.getTransmitter().setReceiver(synthesizerIn);
            }
        } catch (InvalidMidiDataException | MidiUnavailableException e) {
            throw new MediaException(e.toString());
        }
        sequencer.addMetaEventListener(this);
    }

    /** The default synthesizer, open, or null where it cannot open (no sound device). */
    private static Synthesizer openSynthesizer() {
        try {
            Synthesizer synthesizer = MidiSystem.getSynthesizer();
            synthesizer.open();
            return synthesizer;
        } catch (MidiUnavailableException e) {
            return null;
        }
    }

    /** A new loop count counts its passes afresh. */
    public synchronized void setLoopCount(int count) {
        super.setLoopCount(count);
        passes = 0;
    }

    /** Starts a pass, unless the player has been stopped or closed since, or one is running. */
    synchronized void play() {
        if (getState() == STARTED && !sequencer.isRunning()) {
            passStart = System.currentTimeMillis();
            sequencer.start();
        }
    }

    void pause() {
        sequencer.stop();
    }

    void release() {
        sequencer.close();
        if (synthesizer != null) {
            synthesizer.close();
        }
    }

    long time() {
        return sequencer.getMicrosecondPosition();
    }

    long seek(long time) {
        long clamped = Math.max(0L, Math.min(time, length()));
        sequencer.setMicrosecondPosition(clamped);
        return clamped;
    }

    long length() {
        return sequencer.getMicrosecondLength();
    }

    synchronized void applyVolume(int level, boolean muted) {
        if (synthesizerIn == null || getState() == CLOSED) {
            return;
        }
        int master = muted ? 0 : level * 0x3FFF / 100;
        byte[] message = { (byte) 0xF0, 0x7F, 0x7F, 0x04, 0x01, (byte) (master & 0x7F),
                (byte) (master >> 7), (byte) 0xF7 };
        try {
            synthesizerIn.send(new SysexMessage(message, message.length), -1);
        } catch (InvalidMidiDataException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A meta event, on Java Sound's event thread; only the end of the clip (END_OF_TRACK) counts. */
    public void meta(MetaMessage message) {
        if (message.getType() != END_OF_TRACK) {
            return;
        }
        long end;
        boolean again;
        long wait;
        synchronized (this) {
            // Not STARTED: stopped or closed since. Running: a late end, from before a restart.
            if (getState() != STARTED || sequencer.isRunning()) {
                return;
            }
            end = sequencer.getMicrosecondPosition();
            sequencer.setMicrosecondPosition(0L);
            passes++;
            again = getLoopCount() == -1 || passes < getLoopCount();
            if (!again) {
                passes = 0;
            }
            wait = passStart + SHORTEST_PASS - System.currentTimeMillis();
        }
        if (!again) {
            ended(end);
            return;
        }
        post(PlayerListener.END_OF_MEDIA, Long.valueOf(end));
        post(PlayerListener.STARTED, Long.valueOf(0L));
        LOOP_TIMER.schedule(new TimerTask() {
            public void run() {
                play();
            }
        }, Math.max(0L, wait));
    }
}
