/*
 * Reacts to a tap in the file browser list. A file ending in .mid, .midi, .MIDI or .MID opens a
 * dialog whose three buttons play it, show its sheet music or start the waterfall view, each
 * through its own listener that keeps the file and the dialog. A directory that can be listed
 * becomes the new current directory, and its entries are sorted directories first, then by name,
 * and shown.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class BrowserItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_browser owner;

	BrowserItemClickListener(Activity_browser owner) {
		this.owner = owner;
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		File file = (File) owner.degreeLabels.get(position);
		// Only these four exact spellings count, so a name such as song.Mid is not treated as MIDI
		// and falls through to the other branches.
		if (file.isFile() && file.getName().endsWith(".mid")
				|| file.isFile() && file.getName().endsWith(".midi")
				|| file.isFile() && file.getName().endsWith(".MIDI")
				|| file.isFile() && file.getName().endsWith(".MID")) {
			// Strips the extension for display, e.g. piano.mid becomes piano; each pattern is
			// anchored with $, so dots inside the name stay.
			String songName = file.getName().replaceAll("\\.midi$", "")
					.replaceAll("\\.MIDI$", "").replaceAll("\\.mid$", "")
					.replaceAll("\\.MID$", "");

			final Dialog fenshudialog = new Dialog(owner, R.style.CustomDialogStyle);
			Window window = fenshudialog.getWindow();
			window.setWindowAnimations(R.style.dialogWindowAnim);
			fenshudialog.setCancelable(true);
			fenshudialog.show();

			window.setContentView(R.layout.alter_diaglo_browser);

			fenshudialog.setCanceledOnTouchOutside(true);

			LayoutInflater inflater = LayoutInflater.from(owner);
			View playMusicView = inflater.inflate(R.layout.alter_diaglo_browser,
					null);
			Button playButton = (Button) window.findViewById(R.id.browser_play);
			playButton.setOnClickListener(new PlayMidiClickListener(this,file,songName,fenshudialog));

			Button sheetBtton = (Button) window
					.findViewById(R.id.browser_sheet);
			sheetBtton.setOnClickListener(new SheetMusicClickListener(this,file,fenshudialog));


			Button waterfallBtton = (Button) window
					.findViewById(R.id.browser_waterfall);

			waterfallBtton.setOnClickListener(new WaterfallClickListener(this,file,songName,fenshudialog));

		} else if (((File) owner.degreeLabels.get(position)).list() != null) {
			// File.list returned non-null, which happens only for a directory that could be read,
			// so listFiles is expected to give its entries here.
			List<File> degreeLabels = Arrays.asList(((File) owner.degreeLabels.get(
					position)).listFiles());
			Collections.sort(degreeLabels, new ItemClickFileComparator(this));
			// currentDir is updated together with the list, because the parent button climbs from
			// currentDir.
			owner.currentDir = (File) owner.degreeLabels.get(position);
			owner.degreeLabels = degreeLabels;
			owner.showFiles(owner.degreeLabels);
		} else {
			Toast.makeText(owner, "",
					Toast.LENGTH_LONG).show();
		}
	}
}
