/*
 * Plays the loaded song in a busy polling loop until listview.gameActive becomes false. Time
 * elapsed since startNanos is divided into ticks of GlobalState.currentTickDuration. Each time the
 * tick index grows, the notes for the current step of two tracks are played: backNotes indexed by
 * comboCount and melodyNotes by missCount. The track named by GlobalState.lastTrack ends playback
 * at GlobalState.lastTick and posts a UI runnable to stop the disc animation, and speedChanges can
 * restart the timing. All of these flags and counters are shared with ActivityListview.
 */
package com.lorlenor.chinabud.style;

import java.util.ArrayList;

class PlaybackLoop implements Runnable {
	final ActivityListview listview;
	PlaybackLoop(ActivityListview listview) {
		this.listview = listview;
	}

	@Override
	public void run() {
		while (listview.gameActive) {
			// While gameRunning is false the loop keeps spinning without advancing, which acts as
			// a pause.
			if (listview.gameRunning) {
				long elapsed = System.nanoTime() - listview.startNanos;
				// For example, with a 1,000,000 ns tick and 3,500,000 ns elapsed the index is 3;
				// if frameTime is 2, one step is taken and frameTime becomes 3. However many ticks
				// have passed, each pass advances each counter by one.
				if (elapsed / GlobalState.currentTickDuration > listview.frameTime) {
					listview.frameTime = (elapsed / GlobalState.currentTickDuration);
					// Each entry is {note, level * 100}, so {60, 80} calls playNote(60, 0.8f). A
					// missing key means nothing plays on that step.
					if (GlobalState.backNotes.get(listview.comboCount) != null) {
						ArrayList<int[]> leftList = (ArrayList<int[]>) GlobalState.backNotes
								.get(listview.comboCount);
						for (int i = 0; i < leftList.size(); i++) {
							int j = leftList.get(i)[0];
							float f1 = leftList.get(i)[1] / 100.0F;
							listview.playNote(j, f1);
						}
						// Playback ends when backNotes is the last track, this is its final step
						// and the game is still running; stopping also removes gameRunnable from
						// gameHandler.
						if (GlobalState.lastTrack == 2
								&& listview.comboCount == GlobalState.lastTick & listview.gameRunning) {
							listview.gameActive = false;
							listview.gameRunning = false;
							listview.gameHandler
									.removeCallbacks(listview.gameRunnable);
							listview.gameRunnable = null;
							listview.runOnUiThread(new CancelAnimationRunnable(this));
						}
					}
					listview.comboCount += 1;
					if (GlobalState.melodyNotes.get(listview.missCount) != null) {
						ArrayList<int[]> rightList = (ArrayList<int[]>) GlobalState.melodyNotes
								.get(listview.missCount);
						for (int k = 0; k < rightList.size(); k++) {
							int i1 = rightList.get(k)[0];
							float f2 = rightList.get(k)[1] / 100.0F;
							listview.playNote(i1, f2);
						}
						if (GlobalState.lastTrack == 1
								&& listview.missCount == GlobalState.lastTick & listview.gameRunning) {
							listview.gameRunning = false;
							listview.gameActive = false;
							listview.runOnUiThread(new ResetAnimationRunnable(this));
						}
					}
					// Tempo changes are keyed by the melodyNotes counter, missCount, and are
					// checked before that counter advances.
					if (GlobalState.speedChanges.get(listview.missCount) != null) {
						GlobalState.currentTickDuration = (Long) GlobalState.speedChanges.get(listview.missCount);
						// After a tempo change, tick counting restarts from 0 under the new tick
						// length, timed from now.
						listview.frameTime = 0L;
						listview.startNanos = System.nanoTime();
					}
					listview.missCount += 1;
				}
			}
		}
	}
}
