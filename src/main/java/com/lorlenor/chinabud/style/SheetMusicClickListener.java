/*
 * Dialog button handler that builds a com.midisheetmusic.t from the file's absolute path, given
 * both as a Uri and as text, hands it with the path to the browser activity's openSheet, then
 * dismisses the dialog.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import java.io.File;

class SheetMusicClickListener implements View.OnClickListener {
	final BrowserItemClickListener owner;

	private final File file;
	private final Dialog dialog;

	SheetMusicClickListener(BrowserItemClickListener owner, File file, Dialog dialog) {
		this.owner = owner;
		this.file = file;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		String path = file.getAbsolutePath();
		Uri parsePath = Uri.parse(file.getAbsolutePath());
		com.midisheetmusic.t recent_files = new com.midisheetmusic.t(
				parsePath, file.getAbsolutePath());
		owner.owner.openSheet(recent_files, file.getAbsolutePath());
		dialog.dismiss();

	}
}
