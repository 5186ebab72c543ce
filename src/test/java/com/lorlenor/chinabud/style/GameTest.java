/*
 * Drives the two note games that are started from a row's play control in the first table.
 * gameIntent taps the control, moves the looper clock past the start delay and takes the intent
 * the list started for a result. Each test builds the game activity from that intent, taps note
 * views and moves the clock with idle so that notes fall and the round ends. The checks then read
 * the game's fields and the scores or lives stored in the database.
 */
package com.lorlenor.chinabud.style;

import static com.lorlenor.chinabud.style.AppDriver.idle;
import static com.lorlenor.chinabud.style.AppDriver.openList;
import static com.lorlenor.chinabud.style.AppDriver.query;
import static com.lorlenor.chinabud.style.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Taps the play control of a row of the first table and returns the game screen's intent. */
	private static Intent gameIntent(ActivityListview list, int position) {
		row(list, position).findViewById(R.id.begin).performClick();
		// The list starts the game only after a delay, so without moving the clock there would be
		// no started activity to read.
		idle(1200);
		return shadowOf(list).getNextStartedActivityForResult().intent;
	}

	@Test
	public void speedGameRemovesTappedAndPassedNotesThenStoresTheScore() {
		ActivityListview list = openList(R.id.table_1);
		AccleratorSYNCActivity game = Robolectric.buildActivity(AccleratorSYNCActivity.class, gameIntent(list, 0)).setup().get();
		// notes holds the note views still in play, and a tapped one leaves contentLayout at once,
		// so 13 remain.
		View first = (View) game.notes.get(0);
		first.performClick();
		idle(20);
		assertEquals(-1, game.contentLayout.indexOfChild(first));
		assertEquals(13, game.notes.size());
		// After 3 s some notes have passed untapped and been removed, and the progress bar has
		// moved on.
		idle(3000);
		assertTrue(game.notes.size() < 13);
		assertTrue(game.progressBar.getProgress() > 0);
		idle(7000);
		assertTrue(game.isFinishing());
		// The result is code 1 with the song's _id in the "id" extra, and the single tap is stored
		// as score 100, the amount one tapped note is worth.
		assertEquals(1, shadowOf(game).getResultCode());
		assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("id", 0));
		assertEquals("100", query(list, "select score from plioupxn where _id=1"));

		Intent fromBrowser = gameIntent(list, 1);
		// Without the "table" extra the finished game leaves the stored score of _id 2 at 0, even
		// though a note was tapped.
		fromBrowser.removeExtra("table");
		AccleratorSYNCActivity unstored = Robolectric.buildActivity(AccleratorSYNCActivity.class, fromBrowser).setup().get();
		((View) unstored.notes.get(0)).performClick();
		idle(12000);
		assertTrue(unstored.isFinishing());
		assertEquals("0", query(list, "select score from plioupxn where _id=2"));
	}

	@Test
	public void aLostFullSpeedRoundStartsAgainForOneLife() {
		ActivityListview list = openList(R.id.table_1);
		// Row 2 holds a song that the list sends to the full-speed game.
		Acclerator_FulledSYNCActivity game = Robolectric.buildActivity(Acclerator_FulledSYNCActivity.class, gameIntent(list, 2)).setup().get();
		assertEquals("5", game.lifeText.getText().toString());
		idle(3000);
		// With no taps the round is lost within 3 s, lives are still five, and an undo button from
		// extraViews is added to contentLayout.
		assertTrue(game.gameOver);
		assertFalse(game.running);
		assertEquals(5, MyiApplication.lifeIcons.size());
		Button undo = (Button) game.extraViews.get(0);
		assertTrue(game.contentLayout.indexOfChild(undo) >= 0);
		// Undo spends one life, and both the count in memory and the ll value in hh drop from 5 to
		// 4 before the round restarts.
		undo.performClick();
		assertEquals(4, MyiApplication.lifeCount);
		assertEquals("4", MyiApplication.decode(query(list, "select ll from hh where _id=0"), 1));
		// the icon's 800 ms animation, then the round starts again from its first note
		idle(900);
		assertTrue(game.running);
		assertEquals(-1, game.contentLayout.indexOfChild(undo));
		// The restarted round has all 16 of its notes back.
		assertEquals(16, game.notes.size());
		assertEquals("5", game.lifeText.getText().toString());
	}

	@Test
	public void withNoLivesLeftTheButtonOffersToBuyOne() {
		ActivityListview list = openList(R.id.table_1);
		Acclerator_FulledSYNCActivity game = Robolectric.buildActivity(Acclerator_FulledSYNCActivity.class, gameIntent(list, 2)).setup().get();
		idle(3000);
		// Setting the count to zero after the loss makes the same button open the buy-life dialog
		// instead of restarting the round.
		MyiApplication.lifeCount = 0;
		((Button) game.extraViews.get(0)).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.BUYLIFE_1));
		assertFalse(game.running);
	}
}
