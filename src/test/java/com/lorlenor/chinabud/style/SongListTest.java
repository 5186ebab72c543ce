/*
 * Covers a table's song list: listing and ordering its songs, the search dialog, favourites,
 * unlocking with gold, the logo that moves with a drag, and recovering a database copy that was
 * cut short. Each test opens a list through AppDriver and acts on row views or on the list's
 * buttons and dialogs. It then checks both the views and the stored rows through query, with
 * names, lock states and gold passed through MyiApplication.decode.
 */
package com.lorlenor.chinabud.style;

import static com.lorlenor.chinabud.style.AppDriver.FIRST_TABLE;
import static com.lorlenor.chinabud.style.AppDriver.openList;
import static com.lorlenor.chinabud.style.AppDriver.query;
import static com.lorlenor.chinabud.style.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.song_name)).getText().toString();
	}

	@Test
	public void openingATableListsItsSongsAndTheStoredLevel() {
		ActivityListview list = openList(R.id.table_1);
		// Table 1 lists four songs: row 0 shows unlockedBackground and row 3 shows
		// lockedBackground.
		assertEquals(4, list.songList.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("小星星", name(first));
		assertEquals("儿歌", ((TextView) first.findViewById(R.id.artist_name)).getText().toString());
		assertSame(MyiApplication.unlockedBackground, first.getBackground());
		assertSame(MyiApplication.lockedBackground, row(list, 3).getBackground());
		assertEquals("1", list.levelText.getText().toString());
	}

	@Test
	public void sortFlipsToBpmOrderAndTheNextListKeepsIt() {
		ActivityListview list = openList(R.id.table_1);
		// One tap switches to order 2, bpm order, saves it in the "order" preference and swaps the
		// button's drawable.
		list.orderButton.performClick();
		assertEquals("茉莉花", name(row(list, 0)));
		assertSame(MyiApplication.orderSecondDrawable, list.orderButton.getBackground());
		assertEquals(2, MyiApplication.preferences.getInt("order", 1));
		// A list opened afterwards reads the saved order, and its own tap flips the order back.
		ActivityListview next = openList(R.id.table_2);
		assertEquals("送别", name(row(next, 0)));
		next.orderButton.performClick();
		assertEquals("两只老虎", name(row(next, 0)));
	}

	@Test
	public void aDatabaseCopyCutShortIsCopiedAgainOnTheNextStart() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// The length of the copy LoadingActivity wrote is kept so it can be compared after the
		// file is copied again.
		File database = new File(loading.getFilesDir(), "songs_1.db");
		long whole = database.length();
		database.delete();
		// The wrapper makes openRawResource return a stream that yields 1000 zero bytes and then
		// throws, so the copy is left partial.
		Context failing = new ContextWrapper(loading) {
			@Override
			public Resources getResources() {
				Resources base = super.getResources();
				return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new InputStream() {
							int left = 1000;

							@Override
							public int read() throws IOException {
								if (left-- <= 0) {
									throw new IOException("disk full");
								}
								return 0;
							}
						};
					}
				};
			}
		};
		// initDatabase meets the IOException after 1000 bytes. The next LoadingActivity must
		// notice the short file and copy it whole again.
		new SongDatabaseHelper(failing).initDatabase("songs_1");
		Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(whole, database.length());
	}

	private static Dialog search(ActivityListview list, String text, int column) {
		// Opens the magnifier dialog, picks the column's radio button, types the text and presses
		// search. The dialog closes whether or not a song is found.
		list.magnifierButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(column).performClick();
		((EditText) dialog.findViewById(R.id.edit_search)).setText(text);
		dialog.findViewById(R.id.button_SEARCH).performClick();
		return dialog;
	}

	@Test
	public void searchMarksTheFoundRowOrSaysItIsNotThere() {
		ActivityListview list = openList(R.id.table_1);
		Dialog dialog = search(list, "欢乐颂", R.id.radioBtn_songname);
		assertFalse(dialog.isShowing());
		// A found row gets the "searched" key label and searchedBackground.
		assertEquals("searched", list.keyLabels[1]);
		assertSame(MyiApplication.searchedBackground, row(list, 1).getBackground());
		// A search on the artist column finds row 2.
		search(list, "里姆斯基", R.id.radioBtn_artist);
		assertEquals("searched", list.keyLabels[2]);
		dialog = search(list, "没有这首歌", R.id.radioBtn_songname);
		assertFalse(dialog.isShowing());
		assertEquals(list.getString(R.string.search_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteButtonAddsAndRemovesTheSong() {
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.favorite).performClick();
		// The first tap stores the name through decode with 2 together with FIRST_TABLE, sets
		// favorite 1 for _id 1 and raises the first progress value to 1. The second tap undoes all
		// three.
		assertEquals(FIRST_TABLE, query(list, "select tablename from favoritesongs where name=?", MyiApplication.decode("小星星", 2)));
		assertEquals("1", query(list, "select favorite from plioupxn where _id=1"));
		assertEquals(1, list.progressValues[0]);
		row(list, 0).findViewById(R.id.favorite).performClick();
		assertEquals("0", query(list, "select count(*) from favoritesongs"));
		assertEquals("0", query(list, "select favorite from plioupxn where _id=1"));
		assertEquals(0, list.progressValues[0]);
	}

	@Test
	public void tappingAFavouriteInsideTheFavouritesListRemovesIt() throws InterruptedException {
		// With no device titles, the favourites list holds only the two songs marked here.
		AppDriver.MediaStoreProvider.titles = new String[0];
		Robolectric.setupContentProvider(AppDriver.MediaStoreProvider.class, "media");
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.favorite).performClick();
		row(list, 1).findViewById(R.id.favorite).performClick();
		ActivityListview favourites = openList(R.id.table_favorites);
		FavoritesTest.waitForLoader(favourites);
		assertEquals(2, favourites.songList.getAdapter().getCount());
		// Inside the favourites list the button removes the row at once and also clears the flag
		// in the song's own table.
		row(favourites, 0).findViewById(R.id.favorite).performClick();
		assertEquals(1, favourites.songList.getAdapter().getCount());
		assertEquals("欢乐颂", name(row(favourites, 0)));
		assertEquals("0", query(list, "select favorite from plioupxn where _id=1"));
	}

	@Test
	public void unlockingSpendsFiftyGold() {
		ActivityListview list = openList(R.id.table_1);
		// On a locked row the favourite control opens the unlock dialog instead.
		row(list, 3).findViewById(R.id.favorite).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("茉莉花", ((TextView) dialog.findViewById(R.id.ask_unlocksongname)).getText().toString());
		dialog.findViewById(R.id.button_unlock).performClick();
		// Unlocking stores "unlock" for _id 4, and the 50 gold left is shown in hh, in goldText
		// and by the row's unlocked background.
		assertEquals("unlock", MyiApplication.decode(query(list, "select lock from plioupxn where _id=4"), 2));
		assertEquals("50", MyiApplication.decode(query(list, "select gg from hh where _id=0"), 3));
		assertEquals("50", list.goldText.getText().toString());
		assertSame(MyiApplication.unlockedBackground, row(list, 3).getBackground());
	}

	@Test
	public void unlockingWithTooLittleGoldChangesNothing() {
		ActivityListview list = openList(R.id.table_1);
		// At 30 gold the unlock fails with a toast, and the label, the stored lock and the gold
		// stay unchanged.
		ActivityListview.goldAmount = 30;
		row(list, 3).findViewById(R.id.favorite).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_unlock).performClick();
		assertEquals("金币不足请先获取金币", ShadowToast.getTextOfLatestToast());
		assertEquals("locked", list.keyLabels[3]);
		assertEquals("locked", MyiApplication.decode(query(list, "select lock from plioupxn where _id=4"), 2));
		assertEquals(30, ActivityListview.goldAmount);
	}

	@Test
	public void draggingMovesTheLogoTheOtherWayAndWraps() {
		ActivityListview list = openList(R.id.table_1);
		FrameLayout.LayoutParams logo = (FrameLayout.LayoutParams) list.congratulationIcon.getLayoutParams();
		// Each move shifts topMargin by 5 against the drag. A move to y 40 lowers it by 5, and a
		// following move to y 10 raises it back. From -1, a move to 60 wraps it to screenHeight -
		// 5.
		int top = logo.topMargin;
		move(list, 40);
		assertEquals(top - 5, ((FrameLayout.LayoutParams) list.congratulationIcon.getLayoutParams()).topMargin);
		move(list, 10);
		assertEquals(top, ((FrameLayout.LayoutParams) list.congratulationIcon.getLayoutParams()).topMargin);
		((FrameLayout.LayoutParams) list.congratulationIcon.getLayoutParams()).topMargin = -1;
		move(list, 60);
		assertEquals(list.screenHeight - 5, ((FrameLayout.LayoutParams) list.congratulationIcon.getLayoutParams()).topMargin);
	}

	private static void move(ActivityListview list, float y) {
		// Builds a single ACTION_MOVE event at x 10 and the given y, with no matching ACTION_DOWN,
		// and sends it to songList.
		long now = SystemClock.uptimeMillis();
		list.songList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
	}
}
