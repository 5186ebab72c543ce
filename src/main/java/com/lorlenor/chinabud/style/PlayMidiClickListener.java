/*
 * Dialog button handler that passes the chosen MIDI file and its name without extension to the
 * browser activity's startFile with the value 3, then dismisses the dialog.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class PlayMidiClickListener implements View.OnClickListener {
	final BrowserItemClickListener owner;

	private final File file;
	private final String songName;
	private final Dialog dialog;

	PlayMidiClickListener(BrowserItemClickListener owner, File file, String songName, Dialog dialog) {
		this.owner = owner;

		this.file = file;
		this.songName = songName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.owner.startFile(owner.owner, 3, file,
				songName);
		dialog.dismiss();
	}
}
