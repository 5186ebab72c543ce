/*
 * While the activity's running flag is set, each message copies the shared currentProgress into
 * the progress bar and then removes and re-adds every view in notes and extraNotes with its own
 * layout parameters. Each list is locked while it is walked, so code that changes it under the
 * same lock cannot run in between; removing a view before addView is needed because a view that
 * already has a parent cannot be added again.
 */
package com.lorlenor.chinabud.style;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import java.util.List;

class RefreshHandler extends Handler {

	final AccleratorSYNCActivity activity;
	
	RefreshHandler(AccleratorSYNCActivity activity) {

		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		if (activity.running) {

			activity.progressBar.setProgress(AccleratorSYNCActivity.currentProgress);

			// re-add every note view with its own layout params to refresh it
			synchronized (activity.notes) {
				
				for (NoteView rl : (List<NoteView>) activity.notes) {

					activity.contentLayout.removeView(rl);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl

					.getLayoutParams();
					params.topMargin = params.topMargin;
					activity.contentLayout.addView(rl, params);
				}

			}

			synchronized (activity.extraNotes) {
				for (NoteView rl : (List<NoteView>) activity.extraNotes) {

					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl

					.getLayoutParams();
					params.topMargin = params.topMargin;
					activity.contentLayout.removeView(rl);
					activity.contentLayout.addView(rl, params);

				}
			}

		}
	}
}
