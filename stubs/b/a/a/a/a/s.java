// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

import javax.sound.midi.Track;

/** A track: a() its size, a(int) an event. */
public class s {
	private final Track track;

	s(Track track) {
		this.track = track;
	}

	public int a() {
		return track.size();
	}

	public g a(int index) {
		return new g(track.get(index));
	}
}
