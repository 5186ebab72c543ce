/*
 * Plain stand-in for the speed game, whose screen this source does not hold. It lets the first
 * commit's RefreshHandler and RemoveViewHandler run: the melody and the accompaniment fall as
 * NoteViews on a frame clock; a tapped melody note scores, a passed one is missed. After the last
 * tick a better score and grade are stored in the song's row and the list gets result 1.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccleratorSYNCActivity extends Activity implements View.OnClickListener {
	static final long FRAME_MILLIS = 16L;
	// 进度，0..100
	static int currentProgress;
	boolean running;
	ProgressBar progressBar;
	FrameLayout contentLayout;
	TextView scoreText;
	// 正在下落的主旋律与伴奏音符
	final List notes = new ArrayList();
	final List extraNotes = new ArrayList();
	int hitCount;
	int missCount;
	long startTime;
	RefreshHandler refreshHandler;
	RemoveViewHandler removeViewHandler;
	private int melodyCount;
	private final Handler frameHandler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			onFrame();
			frameHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scoreText = new TextView(this);
		scoreText.setText("0");
		root.addView(scoreText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new FrameLayout(this);
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		refreshHandler = new RefreshHandler(this);
		removeViewHandler = new RemoveViewHandler(this);
		startRound();
		frameHandler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onDestroy() {
		frameHandler.removeCallbacks(frame);
		super.onDestroy();
	}

	// 从第一个音符开始
	void startRound() {
		synchronized (notes) {
			notes.clear();
			melodyCount = layOut((Map) getIntent().getSerializableExtra("serial_melody"), notes, 0xff1565c0);
		}
		synchronized (extraNotes) {
			extraNotes.clear();
			layOut((Map) getIntent().getSerializableExtra("serial_back_melody"), extraNotes, 0xff9e9e9e);
		}
		hitCount = 0;
		missCount = 0;
		currentProgress = 0;
		startTime = SystemClock.uptimeMillis();
		running = true;
	}

	private int layOut(Map noteMap, List views, int color) {
		int count = 0;
		int width = getResources().getDisplayMetrics().widthPixels / 88;
		for (Object entry : noteMap.entrySet()) {
			int tick = (Integer) ((Map.Entry) entry).getKey();
			for (Object data : (List) ((Map.Entry) entry).getValue()) {
				NoteView view = new NoteView(this);
				view.setTag(tick);
				view.setBackgroundColor(color);
				view.setOnClickListener(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(width, 8), 40);
				params.leftMargin = (((int[]) data)[0] - 21) * width;
				params.topMargin = -100;
				contentLayout.addView(view, params);
				views.add(view);
				count++;
			}
		}
		return count;
	}

	/**
	 * Moves every note to its place for the current tick; a melody note past the line is missed.
	 * After the last tick the round ends.
	 */
	void onFrame() {
		if (!running) {
			return;
		}
		long tick = (SystemClock.uptimeMillis() - startTime) * 1000000L / GlobalState.currentTickDuration;
		int lineY = contentLayout.getHeight() > 0 ? contentLayout.getHeight() - 40 : 400;
		float pixelsPerTick = lineY / (4.0F * Math.max(GlobalState.resolution, 1));
		currentProgress = (int) Math.min(100L, tick * 100L / Math.max(GlobalState.lastTick, 1));
		moveNotes(notes, tick, lineY, pixelsPerTick, true);
		moveNotes(extraNotes, tick, lineY, pixelsPerTick, false);
		refreshHandler.sendEmptyMessage(0);
		if (tick > GlobalState.lastTick + GlobalState.resolution) {
			endRound();
		}
	}

	private void moveNotes(List views, long tick, int lineY, float pixelsPerTick, boolean melody) {
		synchronized (views) {
			for (Object view : new ArrayList(views)) {
				int noteTick = (Integer) ((NoteView) view).getTag();
				((FrameLayout.LayoutParams) ((NoteView) view).getLayoutParams()).topMargin = (int) (lineY - (noteTick - tick) * pixelsPerTick);
				if (noteTick + GlobalState.resolution / 2 < tick) {
					remove(views, (NoteView) view);
					if (melody) {
						missed();
					}
				}
			}
		}
	}

	private void remove(List views, NoteView view) {
		synchronized (views) {
			views.remove(view);
		}
		Message message = removeViewHandler.obtainMessage(0, view);
		message.sendToTarget();
	}

	void missed() {
		missCount++;
	}

	// 点中主旋律的音符
	@Override
	public void onClick(View view) {
		if (running && notes.contains(view)) {
			remove(notes, (NoteView) view);
			hitCount++;
			scoreText.setText(String.valueOf(hitCount * 100));
		}
	}

	/**
	 * Stores a better score and grade (stars from the share of melody notes hit) in the song's
	 * row, then returns result 1 with the row's id. Opened without a table it stores nothing.
	 */
	void endRound() {
		running = false;
		currentProgress = 100;
		String table = getIntent().getStringExtra("table");
		int id = getIntent().getIntExtra("_id", 0);
		if (table != null) {
			int score = hitCount * 100;
			int grade = melodyCount == 0 ? 0 : hitCount * 5 / melodyCount;
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/songs_1.db", null);
			database.execSQL("update '" + table + "' set score=?, gread=? where _id=? and score<?",
					new Object[] { score, grade, id, score });
			database.close();
		}
		setResult(1, new Intent().putExtra("id", id));
		finish();
	}
}
