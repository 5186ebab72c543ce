// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

/** No MIDI device to be had. */
public class l extends Exception {
	l(Throwable cause) {
		super(cause);
	}
}
