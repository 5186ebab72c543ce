/*
 * Runs a search from the search dialog. The typed text is decoded with mode 2 and matched exactly
 * against the name or artist column of the current list table in songs_1.db, chosen by
 * listview.pendingSong. For the first match, its _id is turned into a list position, the row is
 * labelled "searched" and redrawn, and the list scrolls to it; with no match a failure toast is
 * shown. The database is opened and closed on each click, and the dialog is cancelled in either
 * case.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final EditText searchText;

	SearchClickListener(SearchDialogClickListener owner, EditText searchText, Dialog dialog) {
		this.owner = owner;
		this.searchText = searchText;
		this.dialog = dialog;
	}

	final SearchDialogClickListener owner;

	public void onClick(View v) {
		String keyword = MyiApplication.decode(searchText.getText().toString(), 2);
		try {
			PackageInfo packageInfo = owner.listview.getPackageManager().getPackageInfo(owner.listview.getPackageName(), 0);
			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				new StringBuilder(String.valueOf(owner.listview.getApplicationContext().getFilesDir().getAbsolutePath())).append("/songs_1.db").toString(), null);
		String[] columns = new String[10];
		columns[0] = "_id";
		columns[1] = "name";
		columns[2] = "artist";
		columns[3] = "score";
		columns[4] = "degree";
		columns[5] = "favorite";
		columns[6] = "lock";
		columns[7] = "gread";
		columns[8] = "challengecounter";
		columns[9] = "bpm";
		Cursor cursor= null;
		// pendingSong is set to "name" when the dialog opens and changed by
		// SearchTypeCheckListener; the query uses =, so only an exact match counts.
		if (owner.listview.pendingSong.equals("name")) {
			cursor = database.query(ActivityListview.tableName,columns,"name=?", new String[] { MyiApplication.decode(searchText.getText().toString(), 2) }, null, null, null);
		} else if (owner.listview.pendingSong.equals("artist")) {
			cursor = database.query(ActivityListview.tableName,columns,"artist=?", new String[] { MyiApplication.decode(searchText.getText().toString(), 2) }, null, null, null);
		}
		// Only the first matching row is used.
		if (cursor.moveToNext()) {
			int i = cursor.getInt(cursor.getColumnIndex("_id"));
			// positionsById maps a row's _id to its position in the list.
			int j = ((Integer) owner.listview.positionsById.get(i)).intValue();
			// The label is recorded per list position in keyLabels before the row is redrawn.
			owner.listview.keyLabels[j] = "searched";
			// getChildAt takes an index among the visible rows: with first visible position 10 and
			// j 14 it asks for child 4, and for an off-screen row it gets null.
			View childView = owner.listview.songList.getChildAt(j - owner.listview.songList.getFirstVisiblePosition());
			// Passing the existing child to getView rebinds that row in place with the updated
			// label.
			owner.listview.songList.getAdapter().getView(j, childView, owner.listview.songList);
			owner.listview.songList.setSelection(j);
		} else {
			Toast.makeText(owner.listview.getApplicationContext(), R.string.search_fail, Toast.LENGTH_SHORT).show();
		}
		cursor.close();
		database.close();
		dialog.cancel();
	}
}
