// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.MetaMessage;

/** A meta message: a() its type, b() its data. */
public class d extends i {
	private final MetaMessage message;

	d(MetaMessage message) {
		this.message = message;
	}

	public int a() {
		return message.getType();
	}

	public byte[] b() {
		return message.getData();
	}
}
