/*
 * All fields are static, so every screen reads and writes the same values for as long as the
 * process lives. keys() builds the two piano key lists once, when the class is loaded.
 */
package com.lorlenor.chinabud.style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The state shared by the list, the parser and the games. The note maps go from a tick to the list
 * of {note, velocity, length} arrays that start on it.
 */
public class GlobalState {
	// 白键与黑键 21..108
	public static Integer[] primaryNotes = keys(false);
	/**
	 * Of the 88 notes 21..108, 36 are black and 52 are white.
	 */
	public static Integer[] secondaryNotes = keys(true);
	/**
	 * Index 0 is C, matching the pitch class note % 12 used in keys(); for example 61 % 12 = 1
	 * gives C#.
	 */
	public static String[] noteNames = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
	public static HashMap melodyNotes = new HashMap<>();
	public static HashMap backNotes = new HashMap<>();
	public static HashMap pendingNotes = new HashMap<>();
	public static HashMap speedChanges = new HashMap<>();
	public static HashMap tickDurations = new HashMap<>();
	public static List usedPrimaryNotes = new ArrayList<>();
	public static List usedSecondaryNotes = new ArrayList<>();
	public static List<BitmapTile> tiles;
	public static String dataPath;
	public static int resolution;
	public static int velocity;
	public static int noteIndex;
	public static int noteLengthOffset = 0;
	public static int firstMelodyTick;
	public static int firstBackTick;
	public static int lastMelodyTick;
	public static int lastBackTick;
	public static int lowestNote;
	public static int highestNote;
	public static float maxTempo;
	public static int baseTickDuration;
	// 每个 tick 的纳秒数
	public static long tickDuration;
	/**
	 * AccleratorSYNCActivity divides elapsed nanoseconds by this to get the current tick, so it
	 * must be nonzero before a game starts.
	 */
	public static long currentTickDuration;
	public static int speedStep;
	public static boolean speedFits;
	public static int gameMode = 2;
	public static int lastTrack;
	public static int lastTick;

	private static Integer[] keys(boolean black) {
		List<Integer> notes = new ArrayList<>();
		for (int note = 21; note <= 108; note++) {
			int pitchClass = note % 12;
			// Pitch classes 1, 3, 6, 8 and 10 are the sharps; for example 22 % 12 = 10 is a black
			// key.
			boolean isBlack = pitchClass == 1 || pitchClass == 3 || pitchClass == 6 || pitchClass == 8 || pitchClass == 10;
			if (isBlack == black) {
				notes.add(note);
			}
		}
		return notes.toArray(new Integer[0]);
	}
}
