/*
 * Defers ActivityListview.openSheetMusic until it is run, passing the song and name captured at
 * construction unchanged.
 */
package com.lorlenor.chinabud.style;

class LoadSongRunnable implements Runnable {
	LoadSongRunnable(ActivityListview listview,
			com.midisheetmusic.t song, String songName) {
		this.listview = listview;
		this.song = song;
		this.songName = songName;
	}

	final ActivityListview listview;
	private final String songName;
	private final com.midisheetmusic.t song;

	public void run() {
		listview.openSheetMusic(song, songName);
	}
}
