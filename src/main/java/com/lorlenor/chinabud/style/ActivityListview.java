/*
 * Shows the song list screen and prepares a chosen song for play. onCreate reads level, lives and
 * gold from row 0 of table hh in songs_1.db, builds the header, life icons, sort and search
 * buttons and a ListView in code, and may show a daily gold dialog. loadSong reads a bit-inverted
 * MIDI asset and has parseSong fill GlobalState with melody and accompaniment note maps and tempo
 * data. Its mode then picks an in-place playback loop, a sheet view, a waterfall view or a game
 * activity. lastExitNanos, set when a song screen is left for, lets onResume credit lives for the
 * time away, and onStop stops or keeps the refill runnable.
 */
package com.lorlenor.chinabud.style;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midisheetmusic.SheetMusicActivity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

@SuppressLint("NewApi")
@TargetApi(9)
public class ActivityListview extends Activity {

	/**
	 * Static state of the selected song; gameIntent copies songId, bpm, score, challengeCounter
	 * and isEnd into the launched game's extras, and songTitle names the song in the dialogs and
	 * intents.
	 */
	public static String currentLyric;
	public static String pendingSong;
	/**
	 * Set in onCreate to LifeHandler and ScoreHandler; being static, they can be reached without a
	 * reference to this activity.
	 */
	public static Handler uiHandler;
	public static Handler refreshHandler;
	// 当前歌曲所在的数据表
	public static String tableName;
	public static String songTitle;
	public static String pendingQueue;
	public static String pendingPath;
	public static String isEnd;
	public static int songId;
	public static String songKey;
	public static int score;
	public static int challengeCounter;
	// 当前等级
	public static int starLevel;
	/**
	 * Read from column gg in onCreate and onResume, and shown by goldText, which zooms in loadSong
	 * modes 1 and 2.
	 */
	public static int goldAmount;
	public static int bpm;
	public static int iconIndex;
	public static int defaultLimit = 50;
	/**
	 * Checked and cleared in onResume: when set, the level badge zooms once and sound 0 plays.
	 */
	public static boolean needsAnimation = false;
	Typeface fontFace;
	int screenWidth;
	int screenHeight;
	Animation spinAnimation;
	Animation zoomAnimation;
	ImageView discIcon;
	ImageView congratulationIcon;
	ImageView titleBar;
	ImageView goldIcon;
	// 排序图标
	ImageView orderButton;
	ImageView magnifierButton;
	TextView titleText;
	TextView lifeText;
	TextView blankText;
	TextView levelText;
	/**
	 * When true, onPause and onStop cancel the disc's animation and stop the playback loop, so
	 * discIcon must then have an animation attached.
	 */
	boolean spinning;
	boolean toggled;
	int openedCanPlay;
	// 隐藏或显示生命后的动画
	AnimationSet flyAnimation;
	Intent nextIntent;
	FrameLayout rootLayout;
	FrameLayout backgroundLayout;
	double heightInches;
	double aspectRatio;
	int clickCount;
	private MyiApplication app;
	int sortOrder;
	int selectedIndex;
	Handler gameHandler;
	Handler lifeRefillHandler;
	Runnable gameRunnable;
	int giftGold;
	Dialog goldDialog;
	int lifeRowLeft;
	int lifeRowTop;
	int lifeIconWidth;
	/**
	 * Set by loadSong in modes 1 to 3 when the screen is left for a song, read and reset to 0 by
	 * onResume; 0 means there is no absence to credit.
	 */
	long lastExitNanos;
	long resumeNanos;
	ProgressDialog progressDialog;
	Animation popAnimation;
	/**
	 * Per-row arrays indexed by list position; onActivityResult writes the new score and grade at
	 * selectedIndex.
	 */
	int[] songScores;
	int[] songIds;
	int[] unlockCosts;
	int[] playedCounts;
	int[] ratingCounts;
	int[] songGrades;
	int[] progressValues;
	/**
	 * Ends up a twelfth of the screen height (see onCreate).
	 */
	int cellHeight;
	private int cellHeightPx;
	private int cellWidthPx;
	int itemHeight;
	int itemWidth;
	String[] noteLabels;
	String[] keyLabels;
	String[] degreeLabels;
	ListView songList;
	int scrollOffset;
	TextView goldText;
	int firstVisible;
	int visibleCount;
	private int[] starLevels = { 1, 2, 3, 4, 5 };
	private int[] degreeIcons = { R.drawable.degree1_on,
			R.drawable.degree2_on, R.drawable.degree3_on };
	private Random random = new Random();
	int listTopPosition = 0;
	boolean soundOn = true;
	/**
	 * Released in onDestroy.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Both set true by loadSong mode 0 and false by onPause and onStop while spinning.
	 */
	boolean gameRunning = true;
	boolean gameActive = true;
	long startNanos = System.nanoTime();
	long frameTime = 0L;
	int comboCount = 0;
	int missCount = 0;
	int[] starDrawables;
	/**
	 * Set by the Back key in onKeyDown, reset in onResume; onStop keeps life refilling running
	 * only when it is true.
	 */
	boolean exitedByBack;
	String selectedPath;
	HashMap positionsById;

	/**
	 * Slot 0 of the star table stays 0, so a star count from 1 to 5 indexes its drawable directly,
	 * e.g. 3 gives score_star3.
	 */
	public ActivityListview() {
		int[] drawables = new int[6];
		drawables[1] = R.drawable.score_star1;
		drawables[2] = R.drawable.score_star2;
		drawables[3] = R.drawable.score_star3;
		drawables[4] = R.drawable.score_star4;
		drawables[5] = R.drawable.score_star5;
		starDrawables = drawables;
		exitedByBack = false;
		selectedPath = null;
		positionsById = new HashMap<>();
	}

	/**
	 * Replaces each listed character with a later one, mostly the next: a→b, Y→Z, 1→2, 5→8, 0→9.
	 * No later replacement targets an earlier output, so each character changes at most once:
	 * "ace1" becomes "bdf2", while "ab" becomes "bb".
	 */
	public static String shiftCharacters(String input) {
		return input.replace("a", "b").replace("c", "d")
				.replace("e", "f").replace("g", "h").replace("i", "j")
				.replace("k", "l").replace("m", "n").replace("o", "p")
				.replace("q", "r").replace("s", "t").replace("u", "v")
				.replace("w", "x").replace("y", "z").replace("A", "B")
				.replace("C", "D").replace("E", "F").replace("G", "H")
				.replace("I", "J").replace("K", "L").replace("M", "N")
				.replace("O", "P").replace("Q", "R").replace("S", "T")
				.replace("U", "V").replace("W", "X").replace("Y", "Z")
				.replace("1", "2").replace("3", "4").replace("5", "8")
				.replace("6", "7").replace("0", "9");
	}

	/**
	 * Plays the keySounds entry for note at the given volume. Any failure, such as an index out of
	 * range or an entry that is not a PlayableSound, is printed and swallowed, so the caller
	 * carries on.
	 */
	void playNote(int note, float volume) {
		try {
			((PlayableSound) MyiApplication.keySounds.get(note)).playSoundVolume(volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 购买生命的对话框
	public static void showBuyLifeDialog(Context context) {
		// Static, so it needs only a Context. Back closes the dialog but an outside tap does not;
		// the layout is set on the window, and only BUYLIFE_1 gets a listener.
		Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
		Window window = dialog.getWindow();
		dialog.setCancelable(true);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.buylife_dialog);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater.from(context).inflate(R.layout.buylife_dialog, null);
		((Button) window.findViewById(R.id.BUYLIFE_1)).setOnClickListener(new NoOpClickListener());
		dialog.show();
	}

	// 按编号区间从不同的音效列表中播放
	final void playSound(int index) {
		// Index ranges pick the sound list: below 100 keySounds[index], 101–199 the second list at
		// index−100 (150 → 50), 201–399 the third at index−200, 401–499 the fourth at index−400.
		// Exactly 100, 200, 400 and anything from 500 up play nothing.
		if (index < 100) {
			((PlayableSound) MyiApplication.keySounds.get(index)).playSoundVolume(1.0F);
		} else if (index > 100 && index < 200) {
			((PlayableSound) app.getSecondSounds().get(index - 100)).playSoundVolume(1.0F);
		} else if (index > 200 && index < 400) {
			((PlayableSound) app.getThirdSounds().get(index - 200)).playSoundVolume(1.0F);
		} else if (index > 400 && index < 500) {
			((PlayableSound) app.getFourthSounds().get(index - 400)).playSoundVolume(1.0F);
		}
	}

	// 解锁歌曲的对话框
	public void showUnlockDialog(int position) {
		// The dialog is shown before its content view is set and closes on an outside tap; the
		// unlock button's listener gets this activity, the list position and the dialog.
		Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
		Window window = dialog.getWindow();
		dialog.show();
		window.setContentView(R.layout.consumption_dialog);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater.from(this).inflate(R.layout.consumption_dialog, null);
		((TextView) window.findViewById(R.id.ask_unlocksongname)).setText(songTitle);
		ImageButton button = (ImageButton) window.findViewById(R.id.button_unlock);
		button.setBackgroundResource(R.drawable.button_unlock);
		button.setOnClickListener(new UnlockSongClickListener(this, position, dialog));
	}

	@SuppressLint("NewApi")
	public void loadSong(Context context, int mode, String path, int dx, int dy) {
		// Modes 1 to 3 first update the counters and fly an icon by (dx, dy) for 800 ms. They then
		// record lastExitNanos and stop life refilling, since the list is being left; onResume
		// later credits lives for the time away. Mode 0 skips all of this.
		if (mode != 0) {
			if (mode == 3) {
				lifeText.setText(String.valueOf(MyiApplication.lifeCount));
				lifeText.startAnimation(zoomAnimation);
				TranslateAnimation animation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
				animation.setDuration(800L);
				animation.setFillEnabled(true);
				animation.setFillBefore(true);
				// lifeCount is the index of the first empty life slot, so 3 lives animate icon 3;
				// at 5 or more the last icon, index 4, is used.
				if (MyiApplication.lifeCount < 5) {
					((ImageView) MyiApplication.lifeIcons.get(MyiApplication.lifeCount)).startAnimation(animation);
				} else {
					((ImageView) MyiApplication.lifeIcons.get(4)).startAnimation(animation);
				}
			}
			if (mode == 2 || mode == 1) {
				TranslateAnimation animation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
				animation.setDuration(800L);
				animation.setFillEnabled(true);
				animation.setFillBefore(true);
				goldText.setText(String.valueOf(goldAmount));
				goldText.startAnimation(zoomAnimation);
				goldIcon.startAnimation(animation);
			}
			lastExitNanos = System.nanoTime();
			MyiApplication.lifeRefilling = false;
			if (lifeRefillHandler != null) {
				lifeRefillHandler.removeCallbacks(MyiApplication.lifeRefillRunnable);
			}
			playSound(0);
		}
		try {
			InputStream stream = getResources().getAssets().open(path);
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			// 资源文件按字节取反存放
			for (int index = 0; index < bytes.length; index++) {
				// Each stored byte is the bitwise inverse of the MIDI byte; XOR with 0xff restores
				// it, and the parser needs the plain stream.
				bytes[index] ^= 0xff;
			}
			ByteArrayInputStream midiStream = new ByteArrayInputStream(bytes);
			// parseSong runs before every mode, because the playback loop and the intents read the
			// GlobalState it fills; its return value is only used by mode 3.
			int switchLast = parseSong(midiStream);
			// Resets the counters and starts PlaybackLoop after 100 ms on a new HandlerThread, off
			// the UI thread. onPause and onStop remove it while spinning is set. Each call creates
			// another thread.
			if (mode == 0) {
				missCount = 0;
				comboCount = 0;
				gameActive = true;
				gameRunning = true;
				frameTime = 0L;
				gameRunnable = new PlaybackLoop(this);
				HandlerThread thread = new HandlerThread("gameHandlerThread");
				thread.start();
				gameHandler = new Handler(thread.getLooper());
				gameHandler.postDelayed(gameRunnable, 100L);
				return;
			}
			if (mode == 1) {
				// Clears sheetMusicOpened, then posts LoadSongRunnable with an object built from
				// the asset's file URI and its path.
				MyiApplication.sheetMusicOpened = false;
				Uri uri = Uri.parse("file:///android_asset/" + path);
				com.midisheetmusic.t sheetFile = new com.midisheetmusic.t(uri, path);
				new Handler().post(new LoadSongRunnable(this, sheetFile, path));
				return;
			}
			if (mode == 2) {
				// Modes 2 and 3 build the intent now but start it after 1200 ms, which is after
				// the 800 ms icon flight has ended.
				nextIntent = waterfallIntent(this, songTitle);
				new Handler().postDelayed(new StartActivityRunnable(this), 1200L);
				return;
			}
			if (mode == 3) {
				// switchLast tells the game whether the melody (1) or the accompaniment (2) ends
				// last.
				nextIntent = gameIntent(this, songTitle, tableName, switchLast);
				new Handler().postDelayed(new StartActivityForResultRunnable(this), 1200L);
			}
			return;
		} catch (IOException e) {
			// On a read or MIDI failure the trace is printed and no screen or loop is started.
			e.printStackTrace();
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a plain MIDI stream into GlobalState: the melody (second track) and accompaniment
	 * (later tracks) note maps, the tempo changes and tick lengths, and which track ends last,
	 * whose number is returned.
	 */
	static int parseSong(InputStream midiStream) throws IOException, InvalidMidiDataException, MidiUnavailableException {
		// Fixed-size list views over the note tables, used only for membership tests.
		List primaryList = Arrays.asList(GlobalState.primaryNotes);
		List secondaryList = Arrays.asList(GlobalState.secondaryNotes);
		Sequence sequence = MidiSystem.getSequence(midiStream);
		// Ticks per quarter note, used in the tempo math below.
		GlobalState.resolution = sequence.getResolution();
		Sequencer sequencer = MidiSystem.getSequencer(false);
		sequencer.open();
		// The firsts start at Integer.MAX_VALUE and the lasts at 0 so the first note-on sets both.
		// lowestNote starts above the MIDI range 0–127 for the same reason. With no note-on on
		// track 2, firstMelodyTick stays MAX_VALUE.
		GlobalState.firstBackTick = Integer.MAX_VALUE;
		GlobalState.firstMelodyTick = Integer.MAX_VALUE;
		GlobalState.melodyNotes.clear();
		GlobalState.backNotes.clear();
		GlobalState.lastMelodyTick = 0;
		GlobalState.lastBackTick = 0;
		GlobalState.pendingNotes.clear();
		GlobalState.speedChanges.clear();
		GlobalState.tickDurations.clear();
		GlobalState.maxTempo = 0.0F;
		GlobalState.lowestNote = 200;
		GlobalState.highestNote = 0;
		Log.d("abc", "length===" + sequence.getTracks().length);
		Track[] tracks = sequence.getTracks();
		int trackCount = tracks.length;
		// trackNumber counts from 1, so the melody is tracks[1] and track 1 adds no notes.
		int trackNumber = 0;
		for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
			Track track = tracks[trackIndex];
			trackNumber++;
			for (int eventIndex = 0; eventIndex < track.size(); eventIndex++) {
				MidiEvent event = track.get(eventIndex);
				MidiMessage message = event.getMessage();
				if (message instanceof ShortMessage) {
					ShortMessage shortMessage = (ShortMessage) message;
					// 144 为按下音符
					if (shortMessage.getCommand() == ShortMessage.NOTE_ON) {
						GlobalState.velocity = shortMessage.getData2();
						int note = shortMessage.getData1();
						int octave = note / 12 - 1;
						int pitchClass = note % 12;
						String noteName = GlobalState.noteNames[pitchClass];
						// Each pitch is recorded at most once, in usedPrimaryNotes if primaryNotes
						// holds it, otherwise in usedSecondaryNotes if that table does. This runs
						// for every track, track 1 included.
						if (!GlobalState.usedPrimaryNotes.contains(note) & primaryList.contains(note)) {
							GlobalState.usedPrimaryNotes.add(Integer.valueOf(note));
						} else if (!GlobalState.usedSecondaryNotes.contains(note) & secondaryList.contains(note)) {
							GlobalState.usedSecondaryNotes.add(Integer.valueOf(note));
						}
						// 第二轨为主旋律
						if (trackNumber == 2) {
							if (note < GlobalState.lowestNote) {
								GlobalState.lowestNote = note;
							}
							if (note > GlobalState.highestNote) {
								GlobalState.highestNote = note;
							}
							if (event.getTick() > GlobalState.lastMelodyTick) {
								GlobalState.lastMelodyTick = (int) event.getTick();
							}
							// The third slot starts as tick minus noteLengthOffset and is
							// overwritten with the note's length in ticks once its note-off is
							// matched.
							int[] noteData = { note, GlobalState.velocity, (int) event.getTick() - GlobalState.noteLengthOffset };
							// melodyNotes maps a start tick to the notes beginning there, and
							// noteIndex is this note's slot in that list. pendingNotes keeps a
							// FIFO of [tick, slot] per pitch for notes still open. E.g. pitches 60
							// and 64 at tick 480 give melodyNotes[480] = [n60, n64] and pending 64
							// → [[480, 1]].
							ArrayList notesAtTick = (ArrayList) GlobalState.melodyNotes.get((int) event.getTick());
							if (notesAtTick == null) {
								ArrayList newNotes = new ArrayList<>();
								newNotes.add(noteData);
								GlobalState.melodyNotes.put((int) event.getTick(), newNotes);
								GlobalState.noteIndex = 0;
								if (GlobalState.pendingNotes.get(note) == null) {
									ArrayList pending = new ArrayList<>();
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								} else {
									ArrayList pending = (ArrayList) GlobalState.pendingNotes.get(note);
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								}
								if (event.getTick() < GlobalState.firstMelodyTick) {
									GlobalState.firstMelodyTick = (int) event.getTick();
								}
							} else {
								GlobalState.noteIndex = notesAtTick.size();
								notesAtTick.add(noteData);
								GlobalState.melodyNotes.put((int) event.getTick(), notesAtTick);
								if (GlobalState.pendingNotes.get(note) == null) {
									ArrayList pending = new ArrayList<>();
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								} else {
									ArrayList pending = (ArrayList) GlobalState.pendingNotes.get(note);
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								}
							}
						}
						// 其余轨为伴奏
						if (trackNumber > 2) {
							if (event.getTick() > GlobalState.lastBackTick) {
								GlobalState.lastBackTick = (int) event.getTick();
							}
							int[] noteData = { note, GlobalState.velocity, (int) event.getTick() - GlobalState.noteLengthOffset };
							ArrayList notesAtTick = (ArrayList) GlobalState.backNotes.get((int) event.getTick());
							if (notesAtTick == null) {
								ArrayList newNotes = new ArrayList<>();
								newNotes.add(noteData);
								GlobalState.backNotes.put((int) event.getTick(), newNotes);
								GlobalState.noteIndex = 0;
								if (GlobalState.pendingNotes.get(note) == null) {
									ArrayList pending = new ArrayList<>();
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								} else {
									ArrayList pending = (ArrayList) GlobalState.pendingNotes.get(note);
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								}
								if (event.getTick() < GlobalState.firstBackTick) {
									GlobalState.firstBackTick = (int) event.getTick();
								}
							} else {
								GlobalState.noteIndex = notesAtTick.size();
								notesAtTick.add(noteData);
								GlobalState.backNotes.put((int) event.getTick(), notesAtTick);
								if (GlobalState.pendingNotes.get(note) == null) {
									ArrayList pending = new ArrayList<>();
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								} else {
									ArrayList pending = (ArrayList) GlobalState.pendingNotes.get(note);
									pending.add(new int[] { (int) event.getTick(), GlobalState.noteIndex });
									GlobalState.pendingNotes.put(note, pending);
								}
							}
						}
					// 128 为松开音符，补上音符时长
					} else if (shortMessage.getCommand() == ShortMessage.NOTE_OFF) {
						int note = shortMessage.getData1();
						int octave = note / 12 - 1;
						int pitchClass = note % 12;
						String noteName = GlobalState.noteNames[pitchClass];
						// A note-off always closes the oldest open note-on of the same pitch,
						// head of the queue. One with no open note-on of its pitch, such as a
						// note-off on the first track, is skipped.
						ArrayList pendingStarts = (ArrayList) GlobalState.pendingNotes.get(note);
						int[] noteStart = pendingStarts == null ? null : (int[]) pendingStarts.get(0);
						// The head entry's tick and slot locate the stored int[], whose third slot
						// becomes the length: on at 480 and off at 960 gives 480. The head is then
						// dropped, and the pitch's key is removed once its queue is empty, so a
						// later note-on starts a new queue.
						if ((noteStart != null) & (trackNumber == 2)) {
							((int[]) ((ArrayList) GlobalState.melodyNotes.get(noteStart[0])).get(noteStart[1]))[2] = (int) (event.getTick() - noteStart[0]);
							((ArrayList) GlobalState.pendingNotes.get(note)).remove(0);
							if (((ArrayList) GlobalState.pendingNotes.get(Integer.valueOf(note))).size() == 0) {
								GlobalState.pendingNotes.remove(Integer.valueOf(note));
							}
						} else if ((noteStart != null) & (trackNumber > 2)) {
							((int[]) ((ArrayList) GlobalState.backNotes.get(noteStart[0])).get(noteStart[1]))[2] = (int) (event.getTick() - noteStart[0]);
							((ArrayList) GlobalState.pendingNotes.get(note)).remove(0);
							if (((ArrayList) GlobalState.pendingNotes.get(Integer.valueOf(note))).size() == 0) {
								GlobalState.pendingNotes.remove(Integer.valueOf(note));
							}
						}
					} else {
						shortMessage.getCommand();
					}
				} else {
					MetaMessage metaMessage = (MetaMessage) message;
					// 81 为速度设置
					if (metaMessage.getType() == 81) {
						byte[] data = metaMessage.getData();
						int highBytes = (data[0] & 0xff) << 16 | (data[1] & 0xff) << 8;
						int microsPerQuarter = data[2] & 0xff | highBytes;
						// Only a tempo faster than any seen so far replaces maxTempo. Nanoseconds
						// per tick are 6e7 / BPM / resolution × 1000, so 120 BPM at 480 ticks
						// gives 1041666. That is scaled by speedNumerator/speedDenominator into
						// tickDuration and currentTickDuration.
						if (60000000 / microsPerQuarter > GlobalState.maxTempo) {
							GlobalState.maxTempo = 60000000 / microsPerQuarter;
							GlobalState.tickDuration = (GlobalState.baseTickDuration = (int) (6E07F / GlobalState.maxTempo / GlobalState.resolution * 1000.0F))
									* MyiApplication.speedNumerator / MyiApplication.speedDenominator;
							GlobalState.currentTickDuration = GlobalState.tickDuration;
						}
						// Each tempo event records the duration for maxTempo, the fastest tempo
						// met so far, not for its own tempo; speedChanges holds the same value
						// scaled by the speed ratio.
						int tickDuration = (int) (6E07F / GlobalState.maxTempo / GlobalState.resolution * 1000.0F);
						GlobalState.tickDurations.put((int) event.getTick(), tickDuration);
						long speed = tickDuration * MyiApplication.speedNumerator / MyiApplication.speedDenominator;
						GlobalState.speedChanges.put((int) event.getTick(), speed);
					}
				}
			}
		}
		// speedFits stays true unless, in gameMode 2, tickDuration is below both 700000 and
		// minTickDuration; gameIntent then chooses Acclerator_FulledSYNCActivity. speedStep splits
		// the gap above the scaled floor into 18 steps: 1041666 with floor 700000 and ratio 1
		// gives 18981.
		GlobalState.speedFits = true;
		if (GlobalState.gameMode == 2) {
			long minSpan = 700000L;
			if (GlobalState.tickDuration < 700000L && GlobalState.tickDuration > MyiApplication.minTickDuration) {
				minSpan = MyiApplication.minTickDuration - 100;
			} else if (GlobalState.tickDuration < 700000L && GlobalState.tickDuration < MyiApplication.minTickDuration) {
				GlobalState.speedFits = false;
			}
			GlobalState.speedStep = (int) ((GlobalState.tickDuration - minSpan * MyiApplication.speedNumerator / MyiApplication.speedDenominator) / 18L);
		}
		sequencer.close();
		int switchLast;
		// The melody counts as ending last unless the accompaniment ends more than 1000 ticks
		// later: melody 9500 against 10000 gives 1, against 11000 gives 2. The choice sets
		// lastTrack and lastTick and is returned.
		if (GlobalState.lastMelodyTick - GlobalState.lastBackTick >= -1000) {
			GlobalState.lastTrack = 1;
			switchLast = 1;
			GlobalState.lastTick = GlobalState.lastMelodyTick;
		} else {
			GlobalState.lastTick = GlobalState.lastBackTick;
			GlobalState.lastTrack = 2;
			switchLast = 2;
		}
		return switchLast;
	}

	// 瀑布流界面：主旋律、伴奏与歌名
	static Intent waterfallIntent(Context context, String name) {
		// Carries GlobalState's current note maps and the song name, so it belongs right after
		// parseSong, before another parse replaces them.
		Intent intent = new Intent(context, WaterfallActivity_SMALL.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serial_melody", GlobalState.melodyNotes);
		bundle.putSerializable("serial_back_melody", GlobalState.backNotes);
		bundle.putSerializable("name", name);
		intent.putExtras(bundle);
		return intent;
	}

	// 按 gameMode 选择的游戏界面，带上刚解析的歌曲
	static Intent gameIntent(Context context, String name, String table, int switchLast) {
		// gameMode 0 opens ScaleActivity, 1 TwoRowSYNCActivity, and 2 one of the two accelerator
		// activities chosen by speedFits. Any other mode leaves intent null, so gameMode must be
		// 0, 1 or 2. note_front 10 goes both into the bundle and in as a plain extra.
		Intent intent = null;
		if (GlobalState.gameMode == 2) {
			if (GlobalState.speedFits) {
				intent = new Intent(context, AccleratorSYNCActivity.class);
			} else {
				intent = new Intent(context, Acclerator_FulledSYNCActivity.class);
			}
		} else if (GlobalState.gameMode == 0) {
			intent = new Intent(context, ScaleActivity.class);
		} else if (GlobalState.gameMode == 1) {
			intent = new Intent(context, TwoRowSYNCActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("serial_melody", GlobalState.melodyNotes);
		bundle.putSerializable("serial_back_melody", GlobalState.backNotes);
		bundle.putSerializable("sequence_speed", GlobalState.speedChanges);
		bundle.putSerializable("name", name);
		bundle.putSerializable("table", table);
		bundle.putSerializable("note_front", 10);
		intent.putExtras(bundle);
		intent.putExtra("_id", songId);
		intent.putExtra("bpm", bpm);
		intent.putExtra("switch_last", switchLast);
		intent.putExtra("note_front", 10);
		intent.putExtra("score", score);
		intent.putExtra("challengecounter", challengeCounter);
		intent.putExtra("is_end", isEnd);
		return intent;
	}

	public void setBackgroundCompat(View view, Drawable drawable) {
		// setBackground exists from API 16, so older versions use setBackgroundDrawable; the
		// class-level NewApi suppression covers this call.
		if (Build.VERSION.SDK_INT < 16) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	public void openSheetMusic(com.midisheetmusic.t sheetFile, String path) {
		// Forwards to showSheet, naming the sheet after the static songTitle.
		showSheet(this, sheetFile, path, songTitle);
	}

	static void showSheet(Activity activity, com.midisheetmusic.t sheetFile, String path, String name) {
		byte[] data = sheetFile.a(activity);
		// SheetMusicActivity starts only when sheetFile.a returns more than six bytes; otherwise
		// com.midisheetmusic.g.a is called with an error message built from the file's text.
		if (data != null && data.length > 6) {
			Intent intent = new Intent("android.intent.action.VIEW", sheetFile.b(), activity, SheetMusicActivity.class);
			intent.putExtra("MidiTitleID", sheetFile.toString());
			intent.putExtra("path", path);
			intent.putExtra("name", name);
			activity.startActivity(intent);
		} else {
			com.midisheetmusic.g.a("Error: Unable to open song: " + sheetFile.toString(), activity);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 1 is handled. The returned id selects the row of tableName, whose score
		// and gread columns are copied into the arrays at selectedIndex. The table name is quoted
		// into the SQL, while the id is bound as a parameter.
		switch (resultCode) {
		case 1: {
			String[] args = { Integer.valueOf(intent.getIntExtra("id", 0)).toString() };
			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new StringBuilder(String.valueOf(getApplicationContext()
					.getFilesDir().getAbsolutePath())).append("/songs_1.db").toString(), null);
			Cursor cursor = database.rawQuery("select * from '" + tableName + "' where _id=?", args);
			cursor.moveToFirst();
			int newScore = cursor.getInt(cursor.getColumnIndex("score"));
			int grade = cursor.getInt(cursor.getColumnIndex("gread"));
			songScores[selectedIndex] = newScore;
			songGrades[selectedIndex] = grade;
			cursor.close();
			database.close();
			// 刷新选中的列表项
			View childAt = songList.getChildAt(selectedIndex - songList.getFirstVisiblePosition());
			songList.getAdapter().getView(selectedIndex, childAt, songList);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		app = (MyiApplication) getApplication();
		// If the application is not initialized, the launcher intent starts with
		// FLAG_ACTIVITY_CLEAR_TOP (67108864), this activity finishes and killProcess ends the
		// process, so onCreate does not complete in that case.
		if (!app.isInitialized()) {
			Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
			launchIntentForPackage.addFlags(67108864);
			startActivity(launchIntentForPackage);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Stream 3 is STREAM_MUSIC, feature 1 FEATURE_NO_TITLE, and flags 1024 and 128 are
		// FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON; requestWindowFeature must come before
		// setContentView.
		setVolumeControlStream(3);
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		getWindow().setFlags(128, 128);
		app = (MyiApplication) getApplication();
		// The preferences file and its editor are created once and kept in MyiApplication's static
		// fields.
		if (MyiApplication.preferences == null) {
			MyiApplication.preferences = getSharedPreferences("crazyit", 0);
		}
		if (MyiApplication.editor == null) {
			MyiApplication.editor = MyiApplication.preferences.edit();
		}
		// Must be present in the launching intent, since it is compared with "favoritesongs" below
		// and quoted into queries.
		tableName = getIntent().getStringExtra("table");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(new DisplayMetrics());
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		int densityDpi = metrics.densityDpi;
		int rawWidth = 0;
		// 获取屏幕真实宽度
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				rawWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
				((Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay)).intValue();
			} catch (Exception e) {
			}
		} else {
			rawWidth = 0;
		}
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point point = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
				rawWidth = point.x;
				int y = point.y;
			} catch (Exception e) {
			}
		}
		double pow = Math.pow(rawWidth / metrics.xdpi, 2.0);
		heightInches = Math.round(screenHeight / metrics.ydpi * 100.0F) * 0.01;
		aspectRatio = 2.44;
		double diagonal = Math.round(Math.sqrt(pow + heightInches) * 10.0) / 10.0;
		// Grid cells are a ninth of the width and a twelfth of the height, so 1920×1080 gives 213
		// by 90. cellHeight is first set from the width and then replaced by the height-based
		// value.
		cellWidthPx = (int) (0.1111111119389534 * screenWidth);
		itemWidth = (int) (screenWidth * 0.1111111119389534);
		cellHeight = (int) (screenWidth * 0.0833333358168602);
		cellHeight = (int) (0.0833333358168602 * screenHeight);
		cellHeightPx = (int) (0.0833333358168602 * screenHeight);
		itemHeight = (int) (screenHeight * 0.0833333358168602);
		String[] args = { "0" };
		// Row _id 0 of hh holds level (gr), lives (ll) and gold (gg), each passed through
		// MyiApplication.decode with its own second argument; that row must exist for moveToFirst
		// and the reads.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new StringBuilder(String.valueOf(getApplicationContext()
				.getFilesDir().getAbsolutePath())).append("/songs_1.db").toString(), null);
		Cursor cursor = database.rawQuery("select * from hh where _id=?", args);
		cursor.moveToFirst();
		String level = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("gr")), 0);
		MyiApplication.lifeCount = Integer.valueOf(MyiApplication.decode(cursor.getString(cursor.getColumnIndex("ll")), 1));
		if (MyiApplication.lifeCount < 5) {
			MyiApplication.lifeRefilling = true;
		}
		goldAmount = Integer.valueOf(MyiApplication.decode(cursor.getString(cursor.getColumnIndex("gg")), 3));
		starLevel = Integer.valueOf(level);
		cursor.close();
		// For the favorites table, FavoritesLoaderThread receives the still-open database; for
		// every other table it is closed here.
		if (tableName.equals("favoritesongs")) {
			new FavoritesLoaderThread(this, database).start();
		} else {
			database.close();
		}
		// Pivot type 1 is RELATIVE_TO_SELF, so this stretches only vertically, to 1.2 times about
		// the centre, over 400 ms.
		popAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
		popAnimation.setDuration(400L);
		rootLayout = new FrameLayout(this);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
		rootLayout.setLayoutParams(rootParams);
		backgroundLayout = new FrameLayout(this);
		FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(-1, -1);
		backgroundLayout.setLayoutParams(backgroundParams);
		backgroundLayout.setBackgroundResource(R.drawable.congratulation);
		rootLayout.addView(backgroundLayout);
		congratulationIcon = new IconView(this);
		setBackgroundCompat(congratulationIcon, MyiApplication.congratulationDrawable);
		// Sizes scale from a 1920×1080 reference: on a 1080-high screen this icon is 90 px, with
		// its top-left corner placed at the screen centre.
		FrameLayout.LayoutParams congratulationParams = new FrameLayout.LayoutParams(screenHeight * 90 / 1080, screenHeight * 90 / 1080);
		congratulationParams.gravity = 51;
		congratulationParams.leftMargin = screenWidth / 2;
		congratulationParams.topMargin = screenHeight / 2;
		backgroundLayout.addView(congratulationIcon, congratulationParams);
		fontFace = Typeface.createFromAsset(getAssets(), "fonts/fzzhjt.ttf");
		// On 1920×1080 these give a 150 px title bar, 120 px icons at top 15 and 260 px text
		// width; other screens scale by height or width.
		int titleHeight = screenHeight * 150 / 1080;
		int unusedMargin = screenHeight * 16 / 1080;
		int textWidth = screenWidth * 260 / 1920;
		int iconTop = screenHeight * 15 / 1080;
		int iconSize = screenHeight * 120 / 1080;
		LayoutInflater.from(this).inflate(R.layout.activity_listview_show, null).setId(0);
		setContentView(rootLayout);
		// Views added to rootLayout later are drawn above earlier ones.
		songList = new ListView(this);
		songList.setCacheColorHint(0);
		FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(-1, -1);
		// Gravity 51 is TOP|LEFT, so margins place each view from the top-left corner; the list
		// starts just below the title bar.
		listParams.gravity = 51;
		listParams.leftMargin = 0;
		listParams.topMargin = titleHeight;
		rootLayout.addView(songList, listParams);
		titleBar = new IconView(this);
		setBackgroundCompat(titleBar, MyiApplication.titleBarDrawable);
		FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(-1, titleHeight);
		titleBarParams.gravity = 51;
		titleBarParams.leftMargin = 0;
		titleBarParams.topMargin = 0;
		rootLayout.addView(titleBar, titleBarParams);
		discIcon = new IconView(this);
		setBackgroundCompat(discIcon, MyiApplication.discDrawable);
		FrameLayout.LayoutParams discParams = new FrameLayout.LayoutParams(screenHeight * 120 / 1080, screenHeight * 120 / 1080);
		discParams.gravity = 51;
		discParams.leftMargin = 0;
		discParams.topMargin = iconTop;
		rootLayout.addView(discIcon, discParams);
		titleText = new TextView(this);
		titleText.setTextColor(-1);
		titleText.setTypeface(fontFace);
		titleText.setGravity(17);
		FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams(textWidth * 2, titleHeight);
		titleTextParams.gravity = 51;
		titleTextParams.leftMargin = screenHeight * 120 / 1080 + 10;
		titleTextParams.topMargin = 0;
		rootLayout.addView(titleText, titleTextParams);
		goldText = new TextView(this);
		goldText.setVisibility(8);
		goldText.setTypeface(fontFace);
		goldText.setTextColor(-1);
		goldText.setGravity(17);
		FrameLayout.LayoutParams goldTextParams = new FrameLayout.LayoutParams(textWidth, titleHeight);
		goldTextParams.gravity = 51;
		// The right-hand header is built leftwards from the edge: gold text, gold icon, life
		// count, blank label. On 1920×1080 their left edges are 1660, 1540, 1410 and 1170. All
		// four start GONE (8).
		goldTextParams.leftMargin = screenWidth - textWidth;
		goldTextParams.topMargin = 0;
		rootLayout.addView(goldText, goldTextParams);
		goldIcon = new IconView(this);
		goldIcon.setVisibility(8);
		setBackgroundCompat(goldIcon, MyiApplication.goldDrawable);
		FrameLayout.LayoutParams goldIconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		goldIconParams.gravity = 51;
		goldIconParams.leftMargin = goldTextParams.leftMargin - iconSize;
		goldIconParams.topMargin = iconTop;
		rootLayout.addView(goldIcon, goldIconParams);
		lifeText = new TextView(this);
		lifeText.setVisibility(8);
		lifeText.setTypeface(fontFace);
		lifeText.setTextColor(-1);
		lifeText.setGravity(17);
		FrameLayout.LayoutParams lifeTextParams = new FrameLayout.LayoutParams(textWidth / 2, titleHeight);
		lifeTextParams.gravity = 51;
		lifeTextParams.leftMargin = goldIconParams.leftMargin - textWidth / 2;
		lifeTextParams.topMargin = 0;
		rootLayout.addView(lifeText, lifeTextParams);
		blankText = new TextView(this);
		blankText.setVisibility(8);
		blankText.setGravity(1);
		blankText.setText(" ");
		blankText.setTextColor(-1);
		FrameLayout.LayoutParams blankParams = new FrameLayout.LayoutParams(iconSize * 2, iconSize / 2);
		blankParams.gravity = 51;
		blankParams.leftMargin = lifeTextParams.leftMargin - iconSize * 2;
		blankParams.topMargin = iconTop;
		rootLayout.addView(blankText, blankParams);
		lifeRowLeft = lifeTextParams.leftMargin - iconSize * 2;
		lifeRowTop = iconSize / 2 + iconTop;
		lifeIconWidth = iconSize * 2 / 5;
		// 五个生命图标
		MyiApplication.lifeIcons.clear();
		for (int lifeIndex = 0; lifeIndex < 5; lifeIndex++) {
			ImageView view = new ImageView(this);
			view.setVisibility(8);
			if (MyiApplication.lifeCount < 5 && lifeIndex >= MyiApplication.lifeCount) {
				view.setBackgroundResource(R.drawable.life_null);
			} else {
				view.setBackgroundResource(R.drawable.life);
			}
			MyiApplication.lifeIcons.add(view);
			FrameLayout.LayoutParams lifeParams = new FrameLayout.LayoutParams(iconSize * 2 / 5, iconSize * 2 / 5);
			lifeParams.gravity = 51;
			lifeParams.leftMargin = lifeTextParams.leftMargin - iconSize * 2 + iconSize * 2 / 5 * lifeIndex;
			lifeParams.topMargin = iconSize / 2 + iconTop;
			rootLayout.addView(view, lifeParams);
		}
		levelText = new TextView(this);
		levelText.setBackgroundResource(R.drawable.level);
		levelText.setTextColor(-1);
		levelText.setTypeface(fontFace);
		levelText.setGravity(17);
		FrameLayout.LayoutParams levelParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		levelParams.gravity = 51;
		levelParams.leftMargin = screenWidth - iconSize;
		levelParams.topMargin = 0;
		rootLayout.addView(levelText, levelParams);
		orderButton = new IconView(this);
		// The stored order, 1 by default, picks the order icon and the adapter's mode; any other
		// value leaves the adapter null.
		sortOrder = MyiApplication.preferences.getInt("order", 1);
		if (sortOrder == 1) {
			setBackgroundCompat(orderButton, MyiApplication.orderFirstDrawable);
		} else if (sortOrder == 2) {
			setBackgroundCompat(orderButton, MyiApplication.orderSecondDrawable);
		}
		FrameLayout.LayoutParams orderParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		orderParams.gravity = 51;
		orderParams.leftMargin = levelParams.leftMargin - iconSize;
		orderParams.topMargin = iconTop;
		rootLayout.addView(orderButton, orderParams);
		magnifierButton = new IconView(this);
		magnifierButton.setVisibility(8);
		magnifierButton.setBackgroundResource(R.drawable.button_magnifier);
		FrameLayout.LayoutParams magnifierParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		magnifierParams.gravity = 51;
		magnifierParams.leftMargin = orderParams.leftMargin - iconSize;
		magnifierParams.topMargin = iconTop;
		rootLayout.addView(magnifierButton, magnifierParams);
		magnifierButton.setOnClickListener(new SearchDialogClickListener(this));
		orderButton.setOnClickListener(new OrderToggleClickListener(this));
		// 广告栏
		BannerView bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
		bannerView.setRefresh(30);
		bannerView.setADListener(new BannerAdListener(this));
		bannerView.loadAD();
		RelativeLayout layout = new RelativeLayout(this);
		FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(-2, -2);
		bannerParams.width = screenWidth / 2;
		bannerParams.leftMargin = screenWidth / 4;
		rootLayout.addView(layout, bannerParams);
		layout.addView(bannerView);
		SongListAdapter adapter = null;
		if (sortOrder == 1) {
			adapter = new SongListAdapter(this, this, 1);
		} else if (sortOrder == 2) {
			adapter = new SongListAdapter(this, this, 2);
		}
		songList.setAdapter(adapter);
		songList.setOnTouchListener(new DragTouchListener(this));
		refreshHandler = new ScoreHandler(this);
		uiHandler = new LifeHandler(this);
		discIcon.setOnClickListener(new ToggleClickListener(this));
		// The zoom doubles the size about the centre over 1.2 s; the spin turns once every 12 s
		// and repeats without end (count −1).
		zoomAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, 1, 0.5F, 1, 0.5F);
		zoomAnimation.setDuration(1200L);
		zoomAnimation.setFillEnabled(true);
		zoomAnimation.setFillBefore(true);
		spinAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		spinAnimation.setDuration(12000L);
		spinAnimation.setRepeatCount(-1);
		// flyAnimation slides right by 700/1080 of the screen height, shrinks to 10% and fades
		// out, linearly over 800 ms. fillAfter keeps the end state until onResume resets it, and Z
		// adjustment 1 draws it on top.
		Animation translate = new TranslateAnimation(0.0F, screenHeight * 700 / 1080, 0.0F, 0.0F);
		translate.setDuration(800L);
		Animation shrink = new ScaleAnimation(1.0F, 0.1F, 1.0F, 0.1F, 1, 0.5F, 1, 0.5F);
		shrink.setDuration(800L);
		Animation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setDuration(800L);
		flyAnimation = new AnimationSet(true);
		flyAnimation.setZAdjustment(1);
		flyAnimation.setInterpolator(new LinearInterpolator());
		flyAnimation.addAnimation(translate);
		flyAnimation.addAnimation(shrink);
		flyAnimation.addAnimation(fade);
		flyAnimation.setFillEnabled(true);
		flyAnimation.setFillAfter(true);
		flyAnimation.setAnimationListener(new LifeCountAnimationListener(this));
		// 每日登录送金币的对话框
		if (LoadingActivity.showDailyGift) {
			LoadingActivity.showDailyGift = false;
			goldDialog = new Dialog(this, R.style.CustomDialogStyle);
			Window window = goldDialog.getWindow();
			goldDialog.setCancelable(true);
			window.setWindowAnimations(R.style.dialogWindowAnim);
			window.setContentView(R.layout.giveglod_dialog);
			goldDialog.setCanceledOnTouchOutside(false);
			LayoutInflater.from(this).inflate(R.layout.giveglod_dialog, null);
			List dayTexts = new ArrayList<>();
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_1));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_2));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_3));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_4));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_5));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_6));
			dayTexts.add((TextView) window.findViewById(R.id.giveglod_7));
			List dayButtons = new ArrayList<>();
			Button button = (Button) window.findViewById(R.id.button_getglod_1);
			dayButtons.add(button);
			button.setOnClickListener(new AddScoreClickListener(this));
			Button button1 = (Button) window.findViewById(R.id.button_getglod_2);
			dayButtons.add(button1);
			button1.setOnClickListener(new AddScoreClickListener(this));
			Button button2 = (Button) window.findViewById(R.id.button_getglod_3);
			dayButtons.add(button2);
			button2.setOnClickListener(new AddScoreClickListener(this));
			Button button3 = (Button) window.findViewById(R.id.button_getglod_4);
			dayButtons.add(button3);
			button3.setOnClickListener(new AddScoreClickListener(this));
			Button button4 = (Button) window.findViewById(R.id.button_getglod_5);
			dayButtons.add(button4);
			button4.setOnClickListener(new AddScoreClickListener(this));
			Button button5 = (Button) window.findViewById(R.id.button_getglod_6);
			dayButtons.add(button5);
			button5.setOnClickListener(new AddScoreClickListener(this));
			Button button6 = (Button) window.findViewById(R.id.button_getglod_7);
			dayButtons.add(button6);
			button6.setOnClickListener(new AddScoreClickListener(this));
			giftGold = MyiApplication.loginDays * 200;
			((TextView) dayTexts.get(MyiApplication.loginDays - 1))
					.setBackgroundResource(R.drawable.gold_login_2);
			((Button) dayButtons.get(MyiApplication.loginDays - 1)).setVisibility(0);
			((Button) dayButtons.get(MyiApplication.loginDays - 1)).setClickable(true);
			goldDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Key 4 is KEYCODE_BACK and action 0 ACTION_DOWN; exitedByBack makes onStop leave life
		// refilling running, and the event is reported as handled.
		if (keyCode == 4 && event.getAction() == 0) {
			exitedByBack = true;
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// While a song plays in place, this cancels the disc's animation, clears the title and
		// both loop flags and removes the pending PlaybackLoop.
		if (spinning) {
			discIcon.getAnimation().cancel();
			titleText.setText("");
			gameRunning = false;
			gameActive = false;
			spinning = false;
			gameHandler.removeCallbacks(gameRunnable);
			gameRunnable = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeCount is a static counter, so the 5th, 10th and later fifth resumes load an
		// interstitial ad with its listener.
		MyiApplication.resumeCount++;
		// 每五次显示一次插屏广告
		if (MyiApplication.resumeCount % 5 == 0) {
			InterstitialAD interstitialAd = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
			interstitialAd.setADListener(new InterstitialAdListener(this, interstitialAd));
			interstitialAd.loadAD();
		}
		exitedByBack = false;
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new StringBuilder(String.valueOf(getApplicationContext()
				.getFilesDir().getAbsolutePath())).append("/songs_1.db").toString(), null);
		Cursor cursor = database.rawQuery("select * from hh where _id=?", new String[] { "0" });
		cursor.moveToFirst();
		// Level, lives and gold are re-read on every resume, since a game screen may have changed
		// them; the decoded strings are shown as they are.
		String level = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("gr")), 0);
		String lives = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("ll")), 1);
		MyiApplication.lifeCount = Integer.valueOf(lives);
		String gold = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("gg")), 3);
		goldAmount = Integer.valueOf(gold);
		cursor.close();
		starLevel = Integer.valueOf(level);
		levelText.setText(String.valueOf(starLevel));
		lifeText.setText(lives);
		goldText.setText(gold);
		// Clears the faded end state kept by fillAfter.
		flyAnimation.reset();
		// Recomputed on each resume; parseSong reads it in gameMode 2.
		MyiApplication.minTickDuration = MyiApplication.computeMinTickDuration();
		if (MyiApplication.lifeCount < 5) {
			MyiApplication.lifeRefilling = true;
			// 按离开的时间补充生命，每 120 秒一条
			if (MyiApplication.lifeRefilling && lastExitNanos != 0L) {
				resumeNanos = System.nanoTime();
				long elapsedSeconds = (resumeNanos - lastExitNanos) / 1000000000L;
				// Reset at once so the same absence is never counted twice.
				lastExitNanos = 0L;
				int gained;
				if (elapsedSeconds < MyiApplication.lifeRefillSeconds) {
					MyiApplication.lifeRefillSeconds = (int) (MyiApplication.lifeRefillSeconds - elapsedSeconds);
					gained = 0;
				} else {
					gained = (int) ((elapsedSeconds - MyiApplication.lifeRefillSeconds) / 120L) + 1;
					MyiApplication.lifeRefillSeconds = 120 - (int) (elapsedSeconds - MyiApplication.lifeRefillSeconds) % 120;
				}
				MyiApplication.lifeCount += gained;
				if (MyiApplication.lifeCount > 5) {
					MyiApplication.lifeCount = 5;
				}
				for (int lifeIndex = 0; lifeIndex < 5; lifeIndex++) {
					if (lifeIndex < MyiApplication.lifeCount) {
						((ImageView) MyiApplication.lifeIcons.get(lifeIndex))
								.setBackgroundResource(R.drawable.life);
					} else {
						((ImageView) MyiApplication.lifeIcons.get(lifeIndex))
								.setBackgroundResource(R.drawable.life_null);
					}
				}
				// The capped count is written back through the same decode call, index 1, that
				// read column ll.
				database.execSQL("update hh set ll='" + MyiApplication.decode(String.valueOf(MyiApplication.lifeCount), 1)
						+ "' where _id=0");
			}
			// One refill thread per activity, created lazily; lifeRefillRunnable is posted at once
			// while lifeRefilling holds.
			if (lifeRefillHandler == null) {
				HandlerThread thread = new HandlerThread("gameHandlerThread");
				thread.start();
				lifeRefillHandler = new Handler(thread.getLooper());
			}
			if (MyiApplication.lifeRefilling) {
				lifeRefillHandler.postDelayed(MyiApplication.lifeRefillRunnable, 0L);
			}
		}
		database.close();
		if (needsAnimation) {
			levelText.startAnimation(zoomAnimation);
			needsAnimation = false;
			playSound(0);
		}
	}

	@Override
	protected void onStop() {
		// Leaving by Back keeps refilling running. Any other stop clears lifeRefilling and removes
		// the runnable, and onResume restarts it. Time away counts only when loadSong has set
		// lastExitNanos.
		if (!exitedByBack && lifeRefillHandler != null) {
			MyiApplication.lifeRefilling = false;
			lifeRefillHandler.removeCallbacks(MyiApplication.lifeRefillRunnable);
		}
		// Stops an in-place song the same way as onPause, in case the screen stops without pausing
		// here first.
		if (spinning) {
			discIcon.getAnimation().cancel();
			titleText.setText("");
			gameRunning = false;
			gameActive = false;
			spinning = false;
			gameHandler.removeCallbacks(gameRunnable);
			gameRunnable = null;
		}
		super.onStop();
	}
}
