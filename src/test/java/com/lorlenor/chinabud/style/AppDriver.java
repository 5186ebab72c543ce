/*
 * Test helper that opens screens through Robolectric as a tap would and reads the app's database
 * directly. openList clicks a LoadingActivity button, takes the Intent that click started, and
 * builds and sets up ActivityListview from it, keeping the controller in listController so a test
 * can drive its lifecycle later. database and query open songs_1.db in the files directory, the
 * file AccleratorSYNCActivity writes scores to. idle moves the main looper's clock forward so
 * posted work such as the game frames runs. MediaStoreProvider answers any query with rows built
 * from its static titles.
 */
package com.lorlenor.chinabud.style;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Drives the app as a user does: from LoadingActivity into a list, and the main looper's clock. */
final class AppDriver {
	/**
	 * The first name in LoadingActivity's TABLES, the table opened by R.id.table_1.
	 */
	static final String FIRST_TABLE = "plioupxn";
	// 最近打开的列表
	static ActivityController<ActivityListview> listController;

	/** Starts the app and opens the given list; its ids are those of LoadingActivity's buttons. */
	static ActivityListview openList(int button) {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		return openList(loading, button);
	}

	/**
	 * Taking an existing LoadingActivity lets a test open several lists from one start screen.
	 */
	static ActivityListview openList(LoadingActivity loading, int button) {
		loading.findViewById(button).performClick();
		// getNextStartedActivity removes the Intent it returns, so each click must be read right
		// after it is made.
		Intent intent = shadowOf(loading).getNextStartedActivity();
		listController = Robolectric.buildActivity(ActivityListview.class, intent).setup();
		return listController.get();
	}

	static SQLiteDatabase database(android.content.Context context) {
		return SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/songs_1.db", null);
	}

	static String query(android.content.Context context, String sql, String... args) {
		SQLiteDatabase database = database(context);
		try (Cursor cursor = database.rawQuery(sql, args)) {
			// Returns the first column of the first row, or null when the query finds no rows.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Runs after the try-with-resources has closed the cursor, so the database is closed
			// on success and on failure.
			database.close();
		}
	}

	static View row(ActivityListview list, int position) {
		// A null convertView makes the adapter build a fresh row each time, so no view is reused
		// between calls.
		return list.songList.getAdapter().getView(position, null, list.songList);
	}

	static void idle(long millis) {
		// Advances the paused looper's clock by millis and runs every task that falls due;
		// idle(160) runs about ten 16 ms game frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The device's media store, answering with the titles a test gives. */
	static class MediaStoreProvider extends ContentProvider {
		static String[] titles = new String[0];

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int index = 0; index < titles.length; index++) {
				// Ten values per row, so the caller's projection must name ten columns or
				// MatrixCursor throws; the index serves as the id and in the path.
				cursor.addRow(new Object[] { index, titles[index] + ".mp3", titles[index], 1000, "", "", null, "audio/mpeg", 2048, "/music/" + index });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
