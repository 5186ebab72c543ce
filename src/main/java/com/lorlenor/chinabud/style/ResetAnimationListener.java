/*
 * Resets Acclerator_FulledSYNCActivity to a fresh game once the life-spending slide started by
 * LifeUndoClickListener finishes. It removes the life icons and all note and extra views from
 * contentLayout, empties the note lists and hides the note slots. It then restores the avatar,
 * zeroes the score, the counters and the static judgement tallies, restores the base tick
 * duration, and finally sets resetReady.
 */
package com.lorlenor.chinabud.style;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

class ResetAnimationListener implements Animation.AnimationListener {
	final LifeUndoClickListener outer;
	private boolean done;

	ResetAnimationListener(LifeUndoClickListener outer) {
		this.outer = outer;
		done = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The done flag makes the reset run at most once per listener, even if the end callback
		// fires again.
		if(!done) {
			done = true;
			Acclerator_FulledSYNCActivity accel = outer.activity;

			for (View view : (List<View>) MyiApplication.lifeIcons) {
				accel.contentLayout.removeView(view);
			}

		for (View view : (ArrayList<View>) accel.extraViews) {
			accel.contentLayout.removeView(view);
			}

		for (NoteView noteView : (List<NoteView>) accel.floatingNotes) {
			accel.contentLayout.removeView(noteView);
			}

		for (NoteView noteView : (List<NoteView>) accel.activeNotes) {
			accel.contentLayout.removeView(noteView);
			}

			// Each list is cleared only after its views have left the layout; clearing it first
			// would leave those views on screen.
			accel.activeNotes.clear();
		for (NoteView noteView : (List<NoteView>) accel.noteSlots) {
				noteView.setVisibility(View.GONE);
			}

			accel.floatingNotes.clear();
			int i = 0;
		for (;i < accel.hitNotes.size();) {
				accel.contentLayout.removeView((View) accel.hitNotes.get(i));
				i += 1;
			}

		for (NoteView noteView : (List<NoteView>) accel.hitNotes) {
				accel.contentLayout.removeView(noteView);
			}

			accel.hitNotes.clear();
			accel.avatarView.setImageBitmap(accel.defaultBitmap);
			accel.setBackgroundCompat(accel.avatarView, null);
			accel.progressValue = 0;
			accel.tickCount = 0;
			// Starting life is totalLife / 10 / 2 in integer division: 200 gives 10, and 195 gives
			// 9.
			accel.lifeAmount = (accel.totalLife / 10 / 2);
			accel.lifeText.setText(String.valueOf(accel.lifeAmount));
			accel.scoreText.setText("0");
			accel.hitCount = 0;
			accel.missCount = 0;
			accel.streakCount = 0;
			accel.progressBar.setProgress(accel.progressValue);
			accel.bonusPoints = 0;
			accel.startTime = 0L;
			accel.pauseTime = 0L;
			Acclerator_FulledSYNCActivity.perfectCount = 0;
			Acclerator_FulledSYNCActivity.goodCount = 0;
			Acclerator_FulledSYNCActivity.okCount = 0;
			Acclerator_FulledSYNCActivity.badCount = 0;
			// Drops any tempo change that PlaybackLoop wrote to currentTickDuration during play.
			GlobalState.currentTickDuration = GlobalState.tickDuration;
			accel.running = false;
			accel.finished = false;
			accel.nextEventTime = Long.MAX_VALUE;
			accel.elapsedTime = 0L;
			accel.lastTick = 0L;
			// Set last, after every other field has been reset.
			accel.resetReady = true;
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
