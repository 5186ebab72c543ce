/*
 * Covers the lives refill, the daily gold gift and the interstitial counter on the song list.
 * Helpers store a life count in the hh row before the list opens. They step the refill one second
 * at a time on its handler's looper and read the stored count back. Time away from the list is
 * modelled by starting a game, moving the clock and cycling the list through
 * AppDriver.listController so that resume credits the elapsed seconds.
 */
package com.lorlenor.chinabud.style;

import static com.lorlenor.chinabud.style.AppDriver.idle;
import static com.lorlenor.chinabud.style.AppDriver.listController;
import static com.lorlenor.chinabud.style.AppDriver.openList;
import static com.lorlenor.chinabud.style.AppDriver.query;
import static com.lorlenor.chinabud.style.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// Instrumented, the app's System.nanoTime() follows the looper's clock, so time away can be made up.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorlenor.chinabud.style")
public class LivesTest {

	@Before
	public void newProcess() {
		// lifeRefillSeconds is static and survives from one test to the next, so each test resets
		// it to the full 120-second countdown.
		MyiApplication.lifeRefillSeconds = 120;
	}

	/** Starts the app with the given lives stored, then opens the first table. */
	private static ActivityListview openWithLives(int lives) {
		// LoadingActivity is set up first so that a database exists to hold the life count before
		// the list reads it.
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		SQLiteDatabase database = AppDriver.database(loading);
		// The count is written through MyiApplication.decode with 1, the same call storedLives
		// uses to read it back.
		database.execSQL("update hh set ll=? where _id=0", new Object[] { MyiApplication.decode(String.valueOf(lives), 1) });
		database.close();
		return AppDriver.openList(loading, R.id.table_1);
	}

	/** Runs the refill for that many seconds after its first step, which runs on resume. */
	private static void seconds(ActivityListview list, int seconds) {
		// Pass 0 moves no time and only runs what resume posted, while each later pass moves the
		// clock 1000 ms. Every pass then runs the refill looper and the main looper, so
		// seconds(list, n) makes n+1 passes.
		for (int second = 0; second <= seconds; second++) {
			idle(second == 0 ? 0 : 1000);
			shadowOf(list.lifeRefillHandler.getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String storedLives(ActivityListview list) {
		return MyiApplication.decode(query(list, "select ll from hh where _id=0"), 1);
	}

	@Test
	public void livesRefillOnTheListEveryTwoMinutesUpToFive() {
		ActivityListview list = openWithLives(4);
		seconds(list, 0);
		// The first step takes the countdown from 120 to 119 seconds, shown as 1:59.
		assertEquals("1:59", list.blankText.getText().toString());
		// The 119 further steps finish the 120 s. One life is added, so 4 becomes 5 in memory, in
		// hh and on screen, and refilling stops.
		seconds(list, 119);
		assertEquals(5, MyiApplication.lifeCount);
		assertEquals("5", storedLives(list));
		assertEquals("5", list.lifeText.getText().toString());
		assertFalse(MyiApplication.lifeRefilling);
		// At five lives the extra seconds start no new countdown, and it stays at 120.
		seconds(list, 5);
		assertEquals(120, MyiApplication.lifeRefillSeconds);
		assertEquals(5, MyiApplication.lifeCount);
	}

	/**
	 * Taps play so that the list is left, moves the clock by the given seconds, then pauses and
	 * resumes the list so that resume credits the time away.
	 */
	private static void awayFromTheList(ActivityListview list, int seconds) {
		row(list, 0).findViewById(R.id.begin).performClick();
		idle(seconds * 1000L);
		// the refill's own next step waits, so that the credited countdown can be read
		shadowOf(list.lifeRefillHandler.getLooper()).pause();
		listController.pause().resume();
	}

	@Test
	public void timeAwayIsCreditedButNeverPastFiveLives() {
		ActivityListview list = openWithLives(1);
		// The first step leaves 119 seconds, and 69 more steps leave 119 - 69 = 50.
		seconds(list, 69);
		assertEquals(50, MyiApplication.lifeRefillSeconds);
		// The 300 s away are used up in turn. 50 s finish life 2, leaving 250; 120 s give life 3,
		// leaving 130; 120 s give life 4, leaving 10. That gives 4 lives and a countdown of 120 -
		// 10 = 110.
		awayFromTheList(list, 300);
		assertEquals(4, MyiApplication.lifeCount);
		assertEquals(110, MyiApplication.lifeRefillSeconds);
		assertEquals("4", storedLives(list));
		// home and back: the time already credited is not credited again
		listController.pause().stop().restart().start().resume();
		assertEquals(4, MyiApplication.lifeCount);
		// The 1000 s would pay for several lives, but the count stops at five.
		awayFromTheList(list, 1000);
		assertEquals(5, MyiApplication.lifeCount);
		assertEquals("5", storedLives(list));
	}

	private static Dialog giftDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void theDailyGiftIsGivenOncePerDay() {
		ActivityListview list = openList(R.id.table_1);
		// The gift dialog appears by itself when the list opens.
		Dialog dialog = giftDialog();
		View button = dialog.findViewById(R.id.button_getglod_1);
		// With no check-in stored, only the first day's button is visible and the second day's is
		// gone.
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.button_getglod_2).getVisibility());
		button.performClick();
		assertFalse(dialog.isShowing());
		// Day one's gift is 300 gold, stored in hh through decode with 3 and shown in goldText,
		// and check_in_day moves to 1.
		assertEquals(300, ActivityListview.goldAmount);
		assertEquals("300", MyiApplication.decode(query(list, "select gg from hh where _id=0"), 3));
		assertEquals("300", list.goldText.getText().toString());
		assertEquals(1, MyiApplication.preferences.getInt("check_in_day", 0));
		// Opening another list on the same day shows no new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		openList(R.id.table_2);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void afterTheSeventhDayTheRoundStartsAgain() {
		// A stored check_in_day of 6 makes the seventh day's button the one to claim.
		RuntimeEnvironment.getApplication().getSharedPreferences("crazyit", 0).edit().putInt("check_in_day", 6).commit();
		openList(R.id.table_1);
		giftDialog().findViewById(R.id.button_getglod_7).performClick();
		// The seventh gift is 1500 gold, and check_in_day goes back to 0 so the next claim starts
		// the round again.
		assertEquals(1500, ActivityListview.goldAmount);
		assertEquals(0, MyiApplication.preferences.getInt("check_in_day", -1));
	}

	@Test
	public void everyFifthResumeShowsAnInterstitial() {
		openList(R.id.table_1);
		// The count of InterstitialAD log lines is taken first, and five pause and resume cycles
		// must add exactly one.
		int shown = ShadowLog.getLogsForTag("InterstitialAD").size();
		for (int resume = 0; resume < 5; resume++) {
			listController.pause().resume();
		}
		assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAD").size());
	}
}
