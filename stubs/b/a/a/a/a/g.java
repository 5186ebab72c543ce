// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

/** An event: a() its message, b() its tick. */
public class g {
	private final MidiEvent event;

	g(MidiEvent event) {
		this.event = event;
	}

	public i a() {
		MidiMessage message = event.getMessage();
		if (message instanceof ShortMessage) {
			return new q((ShortMessage) message);
		}
		if (message instanceof MetaMessage) {
			return new d((MetaMessage) message);
		}
		return new i();
	}

	public long b() {
		return event.getTick();
	}
}
