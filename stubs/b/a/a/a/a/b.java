// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

/** Invalid MIDI data. */
public class b extends Exception {
	b(Throwable cause) {
		super(cause);
	}
}
