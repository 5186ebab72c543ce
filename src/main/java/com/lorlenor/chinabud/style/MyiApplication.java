package com.lorlenor.chinabud.style;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds what every screen shares: the stored settings, the sounds and pictures that
 * LoadingActivity loads, the lives and their refill, and the daily check-in.
 */
public class MyiApplication extends Application {
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;
	// 下标即 MIDI 音高
	public static List keySounds = new ArrayList<>();
	// 当前界面上的五个生命图标
	public static List lifeIcons = new ArrayList<>();
	public static int lifeCount;
	public static boolean lifeRefilling;
	public static int lifeRefillSeconds = 120;
	public static int resumeCount;
	public static boolean sheetMusicOpened;
	public static int speedNumerator = 1;
	public static int speedDenominator = 1;
	public static long minTickDuration;
	public static Drawable congratulationDrawable;
	public static Drawable titleBarDrawable;
	public static Drawable discDrawable;
	public static Drawable goldDrawable;
	public static Drawable orderFirstDrawable;
	public static Drawable orderSecondDrawable;
	public static Drawable unlockedBackground;
	public static Drawable lockedBackground;
	public static Drawable searchedBackground;
	// 签到：今天的日期、已签到的日期、本轮七天中最后签到的一天
	public static String todayRecord;
	public static Set<String> checkInRecords = new HashSet<>();
	public static int checkInDay;
	public static int loginDays;
	boolean initialized;
	List secondSounds = new ArrayList<>();
	List thirdSounds = new ArrayList<>();
	List fourthSounds = new ArrayList<>();

	/**
	 * Each second counts the refill down on the list's header; every 120 s it adds a life, and at
	 * five lives it stops. It posts itself again through the list's refill handler, so that the
	 * list can remove it.
	 */
	public static Runnable lifeRefillRunnable = new Runnable() {
		@Override
		public void run() {
			lifeRefillSeconds--;
			Bundle time = new Bundle();
			time.putString("time", lifeRefillSeconds / 60 + ":" + String.format("%02d", lifeRefillSeconds % 60));
			sendToList(1, time);
			if (lifeRefillSeconds <= 0) {
				lifeCount++;
				lifeRefillSeconds = 120;
				Bundle lives = new Bundle();
				lives.putInt("life_num", lifeCount);
				sendToList(0, lives);
			}
			if (lifeCount >= 5) {
				lifeRefilling = false;
				sendToList(3, new Bundle());
			} else {
				((LifeHandler) ActivityListview.uiHandler).activity.lifeRefillHandler.postDelayed(this, 1000L);
			}
		}
	};

	private static void sendToList(int what, Bundle data) {
		Message message = ActivityListview.uiHandler.obtainMessage(what);
		message.setData(data);
		message.sendToTarget();
	}

	/**
	 * The stored form of the database's values: each char XOR (key + 1), so the same call encodes
	 * and decodes.
	 */
	public static String decode(String value, int key) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] ^= key + 1;
		}
		return new String(chars);
	}

	// 游戏允许的最短 tick（纳秒），随速度比例缩放
	public static long computeMinTickDuration() {
		return 600000L * speedNumerator / speedDenominator;
	}

	public static void updateCheckIn() {
		checkInDay = loginDays;
		editor.putStringSet("check_in_records", new HashSet<>(checkInRecords));
		editor.commit();
	}

	public static void saveCheckInDay(int day) {
		editor.putInt("check_in_day", day);
		editor.commit();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public List getSecondSounds() {
		return secondSounds;
	}

	public List getThirdSounds() {
		return thirdSounds;
	}

	public List getFourthSounds() {
		return fourthSounds;
	}
}
