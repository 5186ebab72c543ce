/*
 * Unlocks the song at a list position in exchange for gold; every outcome cancels the dialog
 * passed in. With enough gold, it deducts defaultLimit, writes the encoded unlock value into the
 * song's lock column and the new gold total into table hh of songs_1.db, and copies the lock to
 * the song's other row. It then redraws the row and updates the gold text. Without enough gold, it
 * shows a toast.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

class UnlockSongClickListener implements View.OnClickListener {
	final ActivityListview listview;
	private final Dialog dialog;
	private final int position;

	UnlockSongClickListener(ActivityListview listview, int position,
							Dialog dialog) {
		this.listview = listview;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (ActivityListview.goldAmount >= 50) {
			ActivityListview.goldAmount -= ActivityListview.defaultLimit;
			// The same encoded lock value is written to every row updated below.
			String lockValue = MyiApplication.decode("unlock", 2);
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
							new StringBuilder(String.valueOf(this.listview.getApplicationContext().getFilesDir().getAbsolutePath()))
									.append("/songs_1.db")
									.toString(), null);

			database
					.execSQL("update '" + ActivityListview.tableName
							+ "' set lock='" + lockValue + "' where _id="
							+ listview.songIds[position]);

			// Gold is stored encoded with mode 3 in column gg of row _id 0, the same row that
			// holds lives in ll.
			database.execSQL("update hh set gg='"
							+ MyiApplication.decode(String.valueOf(ActivityListview.goldAmount),
							3) + "' where _id=0");

			// Reads the unlocked row back to get its name, its favorite flag and, for favorites,
			// its source table.
			Cursor cursor = database.rawQuery(
					"select * from '" + ActivityListview.tableName
							+ "' where _id=?",
					new String[] { String.valueOf(listview.songIds[position]) });

			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex("name"));
			ActivityListview.songTitle = MyiApplication.decode(name, 2);
			int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
			// Keeps the lock in step between a song's two copies. From favoritesongs, the source
			// table named in the tablename column (written by FavoritesLoaderThread) is updated.
			// From a source table, the favoritesongs row of the same name is updated only when
			// favorite is 1; a non-favorite has no copy to update.
			if (ActivityListview.tableName.equals("favoritesongs")||favorite!=1) {
				if (ActivityListview.tableName.equals("favoritesongs")) {
					database
							.execSQL("update '"
									+ cursor.getString(cursor.getColumnIndex("tablename"))
									+ "' set lock=? where name=?",
									new Object[] { lockValue, name });
				}

			} else {
				database.execSQL("update favoritesongs set lock=? where name=?",
						new Object[] { lockValue, name });
			}
			cursor.close();
			database.close();
			// The label is recorded per position before the row is redrawn with getView.
			listview.keyLabels[position] = "unlock";
			listview.scrollOffset = ActivityListview.songId;
			View childView = listview.songList.getChildAt(position - listview.songList.getFirstVisiblePosition());
			listview.songList.getAdapter().getView(position, childView,listview.songList);
			dialog.cancel();
			// Success plays sound 3 and then 0; the failure branch plays 7 and then 0.
			listview.playSound(3);
			listview.goldText.setText(String.valueOf(ActivityListview.goldAmount));
			listview.goldText.startAnimation(listview.popAnimation);
			listview.playSound(0);
		} else {
			listview.playSound(7);
			dialog.cancel();
			Toast.makeText(listview, "金币不足请先获取金币", Toast.LENGTH_LONG).show();
			listview.goldText.startAnimation(listview.popAnimation);
			listview.playSound(0);
		}
	}
}
