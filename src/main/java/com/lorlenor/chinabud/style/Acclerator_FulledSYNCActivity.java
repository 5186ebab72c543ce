/*
 * Plain stand-in for the full-speed game, whose screen this source does not hold. It plays as the
 * speed game's stand-in does, and lets the first commit's LifeUndoClickListener and
 * ResetAnimationListener run: each missed note lowers lifeAmount; at 0 the round is over and the
 * five life icons show with a button that spends a life to start the round again.
 */
package com.lorlenor.chinabud.style;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on the speed game, whose frame clock, note movement and scoring it keeps, and turns
 * misses into lost lives. It overrides missed() to count lives down and onFrame() to start a new
 * round when resetReady is set. Once lives reach zero, clearing running stops the frames and taps,
 * and showLives draws the icon row with a button handled by LifeUndoClickListener. The
 * application's shared lifeIcons list is copied when the activity is built and put back in
 * onDestroy, because showLives replaces its contents.
 */
public class Acclerator_FulledSYNCActivity extends AccleratorSYNCActivity {
	static int perfectCount;
	static int goodCount;
	static int okCount;
	static int badCount;
	int totalLife = 100;
	int lifeAmount;
	TextView lifeText;
	boolean comboActive;
	boolean lifeLost;
	boolean gameOver;
	boolean finished;
	boolean resetReady;
	int selectedLife;
	int refillSpanPx;
	int lifeIconWidth = 60;
	int lifeRowTop = 200;
	int progressValue;
	int tickCount;
	int streakCount;
	int bonusPoints;
	long pauseTime;
	long nextEventTime;
	long elapsedTime;
	long lastTick;
	ImageView avatarView;
	Bitmap defaultBitmap;
	// 主旋律与伴奏就是基类里的两组音符
	final List floatingNotes = notes;
	final List activeNotes = extraNotes;
	final List noteSlots = new ArrayList();
	final List hitNotes = new ArrayList();
	// 本局结束时加上的按钮
	final ArrayList extraViews = new ArrayList();
	// 列表界面的生命图标，离开时还给它
	private final List listIcons = new ArrayList(MyiApplication.lifeIcons);

	@Override
	protected void onCreate(Bundle bundle) {
		// With totalLife 100 this gives 100 / 20 = 5 lives.
		lifeAmount = totalLife / 20;
		super.onCreate(bundle);
		lifeText = new TextView(this);
		lifeText.setText(String.valueOf(lifeAmount));
		// Added after the base onCreate has laid out the notes, so the count sits on top of them
		// in the top-right corner.
		contentLayout.addView(lifeText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		avatarView = new ImageView(this);
		// Left margin that centres five icons: for a 960 px screen with 60 px icons, 480 - 300 / 2
		// = 330.
		refillSpanPx = getResources().getDisplayMetrics().widthPixels / 2 - lifeIconWidth * 5 / 2;
	}

	@Override
	protected void onDestroy() {
		// showLives cleared the shared list and filled it with this screen's icons, so the list
		// screen's icons go back in here.
		MyiApplication.lifeIcons.clear();
		MyiApplication.lifeIcons.addAll(listIcons);
		super.onDestroy();
	}

	@Override
	void onFrame() {
		// Consumed once; startRound lays out the notes again, resets counts and the start time,
		// and sets running so the same frame goes on to move them.
		if (resetReady) {
			resetReady = false;
			startRound();
		}
		super.onFrame();
	}

	@Override
	void missed() {
		super.missed();
		lifeAmount--;
		lifeText.setText(String.valueOf(lifeAmount));
		// Several melody notes can pass in one frame and moveNotes keeps calling missed, so
		// gameOver keeps showLives to a single call.
		if (lifeAmount <= 0 && !gameOver) {
			gameOver = true;
			// The base onFrame then returns at once and onClick ignores taps, so the notes freeze
			// where they are.
			running = false;
			showLives();
		}
	}

	// 本局失败：五个生命图标与继续的按钮
	private void showLives() {
		MyiApplication.lifeIcons.clear();
		for (int index = 0; index < 5; index++) {
			ImageView icon = new ImageView(this);
			// Icons below lifeCount are filled and the rest empty; with lifeCount 2 there are two
			// life icons and three life_null ones.
			icon.setBackgroundResource(index < MyiApplication.lifeCount ? R.drawable.life : R.drawable.life_null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lifeIconWidth, lifeIconWidth);
			// Each icon sits one icon width to the right of the previous one, starting at the
			// centred margin.
			params.leftMargin = refillSpanPx + lifeIconWidth * index;
			params.topMargin = lifeRowTop;
			contentLayout.addView(icon, params);
			MyiApplication.lifeIcons.add(icon);
		}
		Button button = new Button(this);
		button.setText(R.string.use_life);
		button.setOnClickListener(new LifeUndoClickListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = refillSpanPx;
		// Two icon widths below the row's top, leaving a gap one icon tall under the icons.
		params.topMargin = lifeRowTop + lifeIconWidth * 2;
		contentLayout.addView(button, params);
		extraViews.add(button);
	}

	public void setBackgroundCompat(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
