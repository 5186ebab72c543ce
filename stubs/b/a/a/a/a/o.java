// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;

/** A sequencer: b() opens it, c() closes it. */
public class o {
	private final Sequencer sequencer;

	o(Sequencer sequencer) {
		this.sequencer = sequencer;
	}

	public void b() throws l {
		try {
			sequencer.open();
		} catch (MidiUnavailableException e) {
			throw new l(e);
		}
	}

	public void c() {
		sequencer.close();
	}
}
