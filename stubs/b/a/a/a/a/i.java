// Stand-in for the MIDI reader library (it can't be had here); it hands on to javax.sound.midi.
package b.a.a.a.a;

/** The base of the messages. */
public class i {
}
