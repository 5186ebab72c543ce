/*
 * Runs on the UI thread when FavoritesLoaderThread starts: shows an indeterminate, non-cancelable
 * progress dialog and stores it so DismissProgressRunnable can dismiss it later.
 */
package com.lorlenor.chinabud.style;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {
	ShowProgressRunnable(FavoritesLoaderThread loader) {
		this.loader = loader;
	}

	final FavoritesLoaderThread loader;

	public void run() {
		loader.listview.progressDialog = ProgressDialog.show(loader.listview,
				"Loading...", "Please wait...", true, false);
	}
}
