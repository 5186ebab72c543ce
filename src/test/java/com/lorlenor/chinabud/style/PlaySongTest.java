/*
 * Exercises what a song row offers besides the score game. That covers the preview that plays a
 * song through PlaybackLoop on another thread, the sheet music and waterfall screens, and how a
 * game result comes back to the list. Preview tests tap a row's play button, let the loop thread
 * run while the main looper is advanced, and check gameActive, the title, the disc animation and
 * the key sounds played. The other tests follow the intents the list starts and build the target
 * activity from them.
 */
package com.lorlenor.chinabud.style;

import static com.lorlenor.chinabud.style.AppDriver.idle;
import static com.lorlenor.chinabud.style.AppDriver.openList;
import static com.lorlenor.chinabud.style.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.midisheetmusic.SheetMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlaySongTest {

	private static void playUntilStopped(ActivityListview list) throws InterruptedException {
		// Each step moves the looper clock 2 ms and sleeps 0.1 ms, so that the loop thread and the
		// main thread both advance. Stepping ends when gameActive drops, or after 20000 steps at
		// most.
		for (int step = 0; step < 20000 && list.gameActive; step++) {
			idle(2);
			Thread.sleep(0, 100000);
		}
		// the loop hands its last step to the main thread
		Thread.sleep(100);
		// idle(0) runs what the loop posted without moving the clock.
		idle(0);
	}

	@Test
	public void previewPlaysTheSongAndStopsAfterItsLastNote() throws InterruptedException {
		ActivityListview list = openList(R.id.table_2);
		row(list, 2).findViewById(R.id.button_play).performClick();
		// Starting a preview puts the playing prefix before the title and starts spinAnimation on
		// the disc.
		assertEquals(list.getString(R.string.playing) + "送别", list.titleText.getText().toString());
		assertSame(list.spinAnimation, list.discIcon.getAnimation());
		playUntilStopped(list);
		assertFalse(list.gameActive);
		// Once the last note has played, the title is cleared.
		assertEquals("", list.titleText.getText().toString());
		// The SoundPool behind keySounds entry 67 records each play of R.raw.key, which gives the
		// count below.
		SoundPoolSound key = (SoundPoolSound) MyiApplication.keySounds.get(67);
		// the effect of the tap, then seven melody and four accompaniment notes
		assertEquals(12, shadowOf(key.soundPool).getResourcePlaybacks(R.raw.key).size());
	}

	@Test
	public void afterATempoChangeTheNextTickWaitsForTheNewTickLength() throws InterruptedException {
		ActivityListview list = openList(R.id.table_1);
		// Replaces the loaded song with a single melody note at tick 1 and a tempo change at tick
		// 0, so the loop has exactly one wait to work out under the changed tick length.
		GlobalState.backNotes.clear();
		GlobalState.melodyNotes.clear();
		ArrayList<int[]> lastNote = new ArrayList<>();
		lastNote.add(new int[] { 60, 80, 100 });
		GlobalState.melodyNotes.put(1, lastNote);
		GlobalState.speedChanges.clear();
		GlobalState.speedChanges.put(0, 2000000000L);
		GlobalState.currentTickDuration = 1000000L;
		GlobalState.lastTrack = 1;
		GlobalState.lastTick = 1;
		// the screen has been open a while before the preview starts
		list.startNanos = System.nanoTime() - 10000000000L;
		// The loop runs on a plain thread for 300 ms and must record exactly one miss. Clearing
		// gameActive then ends it so that join returns.
		Thread loop = new Thread(new PlaybackLoop(list));
		loop.start();
		Thread.sleep(300);
		assertEquals(1, list.missCount);
		list.gameActive = false;
		loop.join();
	}

	@Test
	public void previewStopsForAnotherRowTheSameRowTheDiscAndLeaving() throws InterruptedException {
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.button_play).performClick();
		Runnable first = list.gameRunnable;
		// The first preview's loop thread is kept so its state can be checked after another row is
		// tapped.
		Thread firstLoop = list.gameHandler.getLooper().getThread();
		idle(200);
		Thread.sleep(100);
		assertEquals(Thread.State.RUNNABLE, firstLoop.getState());
		row(list, 1).findViewById(R.id.button_play).performClick();
		idle(200);
		Thread.sleep(300);
		// The first loop thread has gone from RUNNABLE to WAITING and a new gameRunnable has
		// replaced the first, so the second row's preview is the one playing.
		assertEquals(Thread.State.WAITING, firstLoop.getState());
		assertNotSame(first, list.gameRunnable);
		assertTrue(list.gameActive);
		assertEquals(list.getString(R.string.playing) + "欢乐颂", list.titleText.getText().toString());
		// Tapping the row that is already playing stops both the preview and the disc.
		row(list, 1).findViewById(R.id.button_play).performClick();
		assertFalse(list.gameActive);
		assertFalse(list.spinning);

		row(list, 0).findViewById(R.id.button_play).performClick();
		// After a row starts a preview, the first tap on the disc leaves it playing and the second
		// tap stops it.
		list.discIcon.performClick();
		assertTrue(list.gameActive);
		list.discIcon.performClick();
		assertFalse(list.gameActive);

		row(list, 1).findViewById(R.id.button_play).performClick();
		row(list, 1).findViewById(R.id.button_play).performClick();
		// Pausing the list leaves no preview running and the title cleared.
		AppDriver.listController.pause();
		assertFalse(list.gameActive);
		assertEquals("", list.titleText.getText().toString());
	}

	@Test
	public void sheetOpensTheSheetScreenOrSaysTheFileIsTooShort() throws IOException {
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.begin_sheet).performClick();
		idle(0);
		// The sheet button opens SheetMusicActivity with the song's name in the "name" extra.
		Intent sheet = shadowOf(list).getNextStartedActivity();
		assertEquals(SheetMusicActivity.class.getName(), sheet.getComponent().getClassName());
		assertEquals("小星星", sheet.getStringExtra("name"));

		File tiny = File.createTempFile("tiny", ".mid");
		// A file of only four bytes cannot be opened as a song, so openSheetMusic shows the error
		// toast and starts no activity.
		Files.write(tiny.toPath(), new byte[] { 'M', 'T', 'h', 'd' });
		list.openSheetMusic(new com.midisheetmusic.t(Uri.fromFile(tiny), "tiny"), tiny.getPath());
		assertEquals("Error: Unable to open song: tiny", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void waterfallOpensAfterTheGoldAnimationWithTheNotes() {
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.begin_drop).performClick();
		// Nothing starts at once, because the waterfall screen opens only after the 1200 ms gold
		// animation.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		idle(1200);
		Intent waterfall = shadowOf(list).getNextStartedActivity();
		WaterfallActivity_SMALL screen = Robolectric.buildActivity(WaterfallActivity_SMALL.class, waterfall).setup().get();
		android.view.ViewGroup content = (android.view.ViewGroup) screen.findViewById(android.R.id.content);
		assertEquals("小星星\n14 / 7", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void gameResultShowsTheNewScoreAndTooFastSongsOpenTheFullSpeedGame() {
		ActivityListview list = openList(R.id.table_1);
		row(list, 0).findViewById(R.id.begin).performClick();
		idle(1200);
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(AccleratorSYNCActivity.class.getName(), started.intent.getComponent().getClassName());
		AccleratorSYNCActivity game = Robolectric.buildActivity(AccleratorSYNCActivity.class, started.intent).setup().get();
		// The loop iterates over a copy because each click removes its note from game.notes.
		for (Object note : new ArrayList(game.notes)) {
			((View) note).performClick();
		}
		idle(10000);
		assertTrue(game.isFinishing());
		// Passing the game's result back to the list updates the row. All 14 notes at 100 each
		// give 1400, and the first song's grade becomes 5.
		shadowOf(list).receiveResult(started.intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertEquals("1400", ((TextView) row(list, 0).findViewById(R.id.list_score)).getText().toString());
		assertEquals(5, list.songGrades[0]);

		// Row 2's song starts Acclerator_FulledSYNCActivity instead of AccleratorSYNCActivity.
		row(list, 2).findViewById(R.id.begin).performClick();
		idle(1200);
		assertEquals(Acclerator_FulledSYNCActivity.class.getName(),
				shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
