/*
 * Checks the favourites list that is built from song titles found on the device. Each test sets
 * the titles that AppDriver.MediaStoreProvider reports, opens the favourites list and waits for
 * its background loader. It then compares the rows shown with what was written to favoritesongs
 * and to the matching song table.
 */
package com.lorlenor.chinabud.style;

import static com.lorlenor.chinabud.style.AppDriver.openList;
import static com.lorlenor.chinabud.style.AppDriver.query;
import static com.lorlenor.chinabud.style.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Before
	public void registerMediaStore() {
		// This runs before every test, so the provider is registered before openList starts the
		// loader that reads it.
		Robolectric.setupContentProvider(AppDriver.MediaStoreProvider.class, "media");
	}

	/** Waits until the loader thread has shown and closed its dialog on the main thread. */
	static void waitForLoader(ActivityListview list) throws InterruptedException {
		// The loop continues while the dialog is not yet created or is still showing, for at most
		// 500 rounds of 10 ms, about five seconds. Each sleep gives the loader thread time to
		// work, and idling the main looper runs the dialog calls it posted.
		for (int tries = 0; tries < 500 && (list.progressDialog == null || list.progressDialog.isShowing()); tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the tries ran out, the test fails here instead of going on with a list that is only
		// partly loaded.
		assertFalse(list.progressDialog.isShowing());
	}

	@Test
	public void aDeviceSongThatNamesATableSongBecomesAFavourite() throws InterruptedException {
		AppDriver.MediaStoreProvider.titles = new String[] { "欢乐颂", "No Such Song" };
		ActivityListview list = openList(R.id.table_favorites);
		waitForLoader(list);
		assertEquals(1, list.songList.getAdapter().getCount());
		assertEquals("欢乐颂", ((TextView) row(list, 0).findViewById(R.id.song_name)).getText().toString());
		// Only the first title matches a table song, so favoritesongs holds one row naming
		// plioupxn, and that table's row with _id 2 gets favorite 1.
		assertEquals("plioupxn", query(list, "select tablename from favoritesongs"));
		assertEquals("1", query(list, "select favorite from plioupxn where _id=2"));
	}

	@Test
	public void eachDashSeparatedPartOfATitleIsLookedUp() throws InterruptedException {
		// Only the part after the dash names a table song, so the single match shows that the
		// parts are looked up one by one.
		AppDriver.MediaStoreProvider.titles = new String[] { "Live-两只老虎" };
		ActivityListview list = openList(R.id.table_favorites);
		waitForLoader(list);
		assertEquals(1, list.songList.getAdapter().getCount());
		assertEquals("pganqia", query(list, "select tablename from favoritesongs"));
	}
}
