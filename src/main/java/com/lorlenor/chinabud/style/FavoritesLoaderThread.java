/*
 * Builds the favoritesongs table on a background thread from the songs returned by
 * MediaSongLoader.loadSongs. Each song's encoded names are split on "-", and each name is looked
 * up in four source tables. A name that is absent from the table named by
 * ActivityListview.tableName but present in a source table is copied into favoritesongs and
 * flagged favorite in its source table. ShowProgressRunnable runs before the scan and
 * DismissProgressRunnable after it, both posted to the UI thread, and the database is closed once
 * the song list is used up.
 */
package com.lorlenor.chinabud.style;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

class FavoritesLoaderThread extends Thread {
	FavoritesLoaderThread(ActivityListview listview, SQLiteDatabase database) {
		this.listview = listview;
		this.database = database;
	}

	final ActivityListview listview;
	/**
	 * Owned by this thread; run closes it after the last song, so it must not be used after that.
	 */
	private final SQLiteDatabase database;

	public void run() {
		super.run();
		// runOnUiThread only queues the runnable when it is called off the UI thread, so loading
		// goes on without waiting for the dialog to appear.
		listview.runOnUiThread(new ShowProgressRunnable(this));
		new MediaSongLoader();
		Iterator<SongEntry> songIterator = ((ArrayList<SongEntry>) MediaSongLoader
				.loadSongs(listview.getApplicationContext())).iterator();
		while (true) {
			if (!songIterator.hasNext()) {
				// Reached only after every song is processed; the dismiss runnable also rebuilds
				// the song list for the saved order.
				listview.runOnUiThread(new DismissProgressRunnable(this));
				database.close();
				break;
			}
			String encodedNames = songIterator.next().getEncodedNames();
			// Every name is searched in these tables in this order. The chosen table name is
			// stored as the new row's tablename, which UnlockSongClickListener later uses to reach
			// the source row.
			String[] tableNames = { "plioupxn", "pganqia", "cehrlitgn",
					"mcouinzu" };
			for (int k = 0;; k++) {
				if (k >= 4)
					break;
				// For example, encoded names "A-B" give two lookups in each of the four tables,
				// eight in all.
				String[] names = encodedNames.split("-");
				String[] columns = new String[11];
				columns[0] = "_id";
				columns[1] = "name";
				columns[2] = "artist";
				columns[3] = "score";
				columns[4] = "duration";
				columns[5] = "degree";
				columns[6] = "favorite";
				columns[7] = "lock";
				columns[8] = "gread";
				columns[9] = "challengecounter";
				columns[10] = "bpm";
				for (int i = 0;; i++) {
					if (i >= names.length)
						break;
					Cursor cursor;
					try {
						// Spaces and 、 are stripped before decoding with mode 2, the same decode
						// the search dialog applies before querying names. A query that throws
						// leaves cursor null, and the name is skipped.
						cursor = database.query(
								ActivityListview.tableName, columns, "name=?",
								new String[] { MyiApplication.decode(names[i].replace(" ",
										"").replace("、", ""), 2) },
								null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
						cursor = null;
					}

					// Only a name missing from the current list table goes on; an existing row or
					// a failed query skips it.
					if ((cursor != null) && (cursor.getCount() == 0)) {

						cursor.close();
						Cursor sourceCursor;
						try {
							sourceCursor = database.query(
									tableNames[k], columns, "name=?",
									new String[] { MyiApplication.decode(names[i].replace(" ",
											"").replace("、", ""), 2) },
									null, null, null);
						} catch (Exception e) {
							e.printStackTrace();
							sourceCursor = null;
						}

						// If the source query failed or found no match, any open cursor is closed
						// and the loop moves to the next name.
						if ((sourceCursor != null) && (sourceCursor.getCount() > 0)) {

							// Only the first matching row is copied.
							sourceCursor.moveToNext();
							int id = sourceCursor.getInt(sourceCursor.getColumnIndex("_id"));
							String name = sourceCursor.getString(sourceCursor.getColumnIndex("name"));
							String lock = sourceCursor.getString(sourceCursor.getColumnIndex("lock"));
							String artist = sourceCursor.getString(sourceCursor.getColumnIndex("artist"));
							int score = sourceCursor.getInt(sourceCursor.getColumnIndex("score"));
							int duration = sourceCursor.getInt(sourceCursor.getColumnIndex("duration"));
							int gread = sourceCursor.getInt(sourceCursor.getColumnIndex("gread"));
							int degree = sourceCursor.getInt(sourceCursor.getColumnIndex("degree"));
							int bpm = sourceCursor.getInt(sourceCursor.getColumnIndex("bpm"));
							sourceCursor.getInt(sourceCursor.getColumnIndex("favorite"));
							int challengeCounter = sourceCursor.getInt(sourceCursor.getColumnIndex("challengecounter"));
							ContentValues values = new ContentValues();
							values.put("name", name);
							values.put("artist", artist);
							values.put("lock", lock);
							values.put("tablename", tableNames[k]);
							values.put("score", Integer.valueOf(score));
							values.put("gread", Integer.valueOf(gread));
							values.put("bpm", Integer.valueOf(bpm));
							values.put("challengecounter",
									Integer.valueOf(challengeCounter));
							values.put("duration", Integer.valueOf(duration));
							values.put("degree", Integer.valueOf(degree));
							// The copy is always stored with favorite 1, whatever the source row
							// holds.
							values.put("favorite", Integer.valueOf(1));

							// The cursor is closed before writing, so no read cursor stays open
							// across the insert and the update.
							sourceCursor.close();
							database.insert("favoritesongs", null,
									values);

							// Marks the source row as favorite by its _id, which keeps the source
							// table in step with the new favoritesongs row.
							database.execSQL("update '" + tableNames[k]
									+ "' set favorite=1 where _id=" + id);

						} else if (sourceCursor != null) {
							sourceCursor.close();
						}
					} else if (cursor != null) {
						cursor.close();
					}
				}

			}
		}
	}
}
