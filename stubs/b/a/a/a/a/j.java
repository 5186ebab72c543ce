// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/** The entry points: reading a sequence and getting a sequencer. */
public class j {
	public static n a(InputStream stream) throws b, IOException {
		try {
			return new n(MidiSystem.getSequence(stream));
		} catch (InvalidMidiDataException e) {
			throw new b(e);
		}
	}

	/** A sequencer connected to no device. */
	public static o b() throws l {
		try {
			return new o(MidiSystem.getSequencer(false));
		} catch (MidiUnavailableException e) {
			throw new l(e);
		}
	}
}
