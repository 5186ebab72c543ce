// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

/** A sequence: d() its resolution, f() its tracks. */
public class n {
	private final Sequence sequence;

	n(Sequence sequence) {
		this.sequence = sequence;
	}

	public int d() {
		return sequence.getResolution();
	}

	public s[] f() {
		Track[] tracks = sequence.getTracks();
		s[] result = new s[tracks.length];
		for (int index = 0; index < tracks.length; index++) {
			result[index] = new s(tracks[index]);
		}
		return result;
	}
}
