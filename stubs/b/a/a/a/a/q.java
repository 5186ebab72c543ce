// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.ShortMessage;

/** A short message: a() its command, b() data1, f() data2. */
public class q extends i {
	private final ShortMessage message;

	q(ShortMessage message) {
		this.message = message;
	}

	public int a() {
		return message.getCommand();
	}

	public int b() {
		return message.getData1();
	}

	public int f() {
		return message.getData2();
	}
}
