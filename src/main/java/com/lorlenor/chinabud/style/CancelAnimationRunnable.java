/*
 * Run on the UI thread by PlaybackLoop when the backNotes track reaches its last tick: cancels the
 * disc icon animation and clears the title text.
 */
package com.lorlenor.chinabud.style;

class CancelAnimationRunnable implements Runnable {
	CancelAnimationRunnable(PlaybackLoop loop) {
		this.loop = loop;
	}

	final PlaybackLoop loop;

	public void run() {
		loop.listview.discIcon.getAnimation().cancel();
		loop.listview.titleText.setText("");
	}
}
