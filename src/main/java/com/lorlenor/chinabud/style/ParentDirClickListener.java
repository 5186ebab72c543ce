/*
 * Moves the file browser one level up: a current directory named sdcard closes the activity,
 * otherwise the parent's entries are listed, sorted directories first and then by name, and shown.
 * Exceptions, for instance from a missing parent, are caught and ignored.
 */
package com.lorlenor.chinabud.style;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;

class ParentDirClickListener implements View.OnClickListener {
	final Activity_browser owner;

	ParentDirClickListener(Activity_browser owner) {
		this.owner = owner;
	} 
	@Override
	public void onClick(View v) {
		try {

			if (owner.currentDir.getName().equals("sdcard")) {
				owner.finish();
			} else {
				owner.degreeLabels = Arrays.asList(owner.currentDir.getParentFile().listFiles());
				owner.currentDir = owner.currentDir.getParentFile();
				Collections.sort(owner.degreeLabels, new ParentNavFileComparator(this));
				owner.showFiles(owner.degreeLabels);
			}

		} catch (Exception e) {

		}

	}
}
