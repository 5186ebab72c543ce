/*
 * Sets up shared state at start and routes the main buttons. onCreate stores the preferences and
 * editor in the application, records the files path in GlobalState and initialises the song
 * database; only on the first start in the process does it build the 128 key sounds and cache the
 * drawables. Each start also reads today's date and the stored check-in state to decide
 * showDailyGift. onClick opens Activity_browser for the browser button and ActivityListview for a
 * table button, passing the TABLES name at that button's index.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * The start: loads the database, sounds, pictures and settings once, then offers the four song
 * tables, the favourites and the local MIDI browser.
 */
public class LoadingActivity extends Activity implements View.OnClickListener {
	// 今天还没签到时，第一个打开的列表显示送金币的对话框
	public static boolean showDailyGift;
	/**
	 * TABLES and TABLE_BUTTONS are parallel arrays: a button opens the table at its own index, so
	 * both must change together.
	 */
	private static final String[] TABLES = { "plioupxn", "pganqia", "cehrlitgn", "mcouinzu", "favoritesongs" };
	private static final int[] TABLE_BUTTONS = { R.id.table_1, R.id.table_2, R.id.table_3, R.id.table_4, R.id.table_favorites };

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyiApplication app = (MyiApplication) getApplication();
		MyiApplication.preferences = getSharedPreferences("crazyit", Context.MODE_PRIVATE);
		MyiApplication.editor = MyiApplication.preferences.edit();
		GlobalState.dataPath = getFilesDir().getAbsolutePath();
		new SongDatabaseHelper(this).initDatabase("songs_1");
		// The application object outlives its activities, so a later LoadingActivity in the same
		// process skips the reload.
		if (!app.isInitialized()) {
			SoundPool soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
			// Only one sample is loaded; all 128 entries, for MIDI notes 0..127, wrap the same
			// pool and sound id.
			int soundId = soundPool.load(this, R.raw.key, 1);
			// Clearing first keeps the list at exactly 128 entries even if it was filled before.
			MyiApplication.keySounds.clear();
			for (int note = 0; note < 128; note++) {
				MyiApplication.keySounds.add(new SoundPoolSound(soundPool, soundId));
			}
			MyiApplication.congratulationDrawable = getDrawable(R.drawable.logo);
			MyiApplication.titleBarDrawable = getDrawable(R.drawable.title_bar);
			MyiApplication.discDrawable = getDrawable(R.drawable.disc);
			MyiApplication.goldDrawable = getDrawable(R.drawable.gold);
			MyiApplication.orderFirstDrawable = getDrawable(R.drawable.order_table);
			MyiApplication.orderSecondDrawable = getDrawable(R.drawable.order_bpm);
			MyiApplication.unlockedBackground = getDrawable(R.drawable.item_unlocked);
			MyiApplication.lockedBackground = getDrawable(R.drawable.item_locked);
			MyiApplication.searchedBackground = getDrawable(R.drawable.item_searched);
			app.initialized = true;
		}
		// Locale.US keeps the digits ASCII, so today's string matches the stored check-in entries
		// on any device locale.
		MyiApplication.todayRecord = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
		// Copied into a new set so later changes never touch the set the preferences returned.
		MyiApplication.checkInRecords = new HashSet<>(MyiApplication.preferences.getStringSet("check_in_records", new HashSet<>()));
		MyiApplication.checkInDay = MyiApplication.preferences.getInt("check_in_day", 0);
		// One past the stored last day, so a stored 3 gives 4.
		MyiApplication.loginDays = MyiApplication.checkInDay + 1;
		// True only when today's date is not among the stored records.
		showDailyGift = !MyiApplication.checkInRecords.contains(MyiApplication.todayRecord);
		setContentView(R.layout.activity_loading);
		for (int id : TABLE_BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.browser).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.browser) {
			startActivity(new Intent(this, Activity_browser.class));
			return;
		}
		for (int index = 0; index < TABLE_BUTTONS.length; index++) {
			if (view.getId() == TABLE_BUTTONS[index]) {
				startActivity(new Intent(this, ActivityListview.class).putExtra("table", TABLES[index]));
			}
		}
	}
}
