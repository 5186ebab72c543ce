/*
 * Posted to the UI thread by FavoritesLoaderThread after every song is processed. It closes the
 * progress dialog, reads the saved "order" preference and installs a SongListAdapter for that
 * order, with the matching order-button drawable. A stored value other than 1 or 2 leaves the
 * adapter unchanged.
 */
package com.lorlenor.chinabud.style;

class DismissProgressRunnable implements Runnable {
	DismissProgressRunnable(FavoritesLoaderThread loader) {
		this.loader = loader;
	}

	final FavoritesLoaderThread loader;

	public void run() {
		loader.listview.progressDialog.dismiss();
		// The default 1 applies when no order has been saved yet; OrderToggleClickListener writes
		// this key on each toggle.
		loader.listview.sortOrder = MyiApplication.preferences
				.getInt("order", 1);
		if (loader.listview.sortOrder == 1) {
			loader.listview.setBackgroundCompat(
					loader.listview.orderButton,
					MyiApplication.orderFirstDrawable);

			SongListAdapter adapter = new SongListAdapter(
					loader.listview, loader.listview, 1);
			loader.listview.songList.setAdapter(adapter);
			return;
		}
		if (loader.listview.sortOrder == 2) {
			loader.listview.setBackgroundCompat(
					loader.listview.orderButton,
					MyiApplication.orderSecondDrawable);
			SongListAdapter adapter = new SongListAdapter(
					loader.listview, loader.listview, 2);
			loader.listview.songList.setAdapter(adapter);
		}
	}
}
