/*
 * Stand-in for the phone's MMAPI Manager, in place of MicroEmulator 2.0.4's own
 * javax.microedition.media.Manager, which returns null from createPlayer(InputStream,
 * "audio/amr") and whose MIDI player closes itself at the end of a clip and ignores its volume.
 * Part of stubs/ (emulator support only, not game code). This class is compiled with the game,
 * so it comes before microemu-midp on the classpath and replaces the emulator's Manager.
 *
 * Sampled audio goes to the emulator's SampledAudioPlayer (a package-private class of
 * microemu-midp in this package) and tones go to its PCTone, as in the emulator's Manager.
 * "audio/midi" gets a MidiPlayer, which plays the clip on javax.sound.midi with the phone's life
 * cycle, and "audio/amr" a SilentAmrPlayer, which plays nothing.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {

    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    /** The content type that the emulator lacks and this class adds. */
    static final String AMR_CONTENT_TYPE = "audio/amr";

    private static final PCTone pcTone = new PCTone();

    /** Public, as in the emulator's Manager (MMAPI's own Manager has no public constructor). */
    public Manager() {
    }

    /** As in the emulator: no list is reported. */
    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }

    /** As in the emulator: no list is reported. */
    public static String[] getSupportedProtocols(String contentType) {
        return new String[0];
    }

    /** As in the emulator: locators are not supported, so there is no player. */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        return null;
    }

    public static Player createPlayer(InputStream stream, String type)
            throws IOException, MediaException {
        // Same checks, in the same order, as the emulator's Manager. Like it, a null type gives
        // a NullPointerException here.
        if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
            SampledAudioPlayer player = new SampledAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (type.equals("audio/midi")) {
            MidiPlayer player = new MidiPlayer(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (type.equals(AMR_CONTENT_TYPE)) {
            // The clip itself is not read: there is no AMR decoder, so it plays as silence.
            if (stream == null) {
                throw new IllegalArgumentException("stream is null");
            }
            SilentAmrPlayer player = new SilentAmrPlayer(type);
            // Registered like the emulator's players, so the emulator closes it with the MIDlet.
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        return null;
    }

    public static synchronized void playTone(int note, int duration, int volume)
            throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
