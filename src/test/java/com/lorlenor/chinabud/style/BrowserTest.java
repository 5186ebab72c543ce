/*
 * Checks Activity_browser against a temporary folder that is set as external storage before each
 * test and holds a folder music with notes.txt, the file a.txt and song.MID. Each test opens the
 * browser through LoadingActivity's button, taps rows by position, presses buttons in the latest
 * dialog and then reads the Intent the browser started. The expected positions depend on the sort
 * order: music/ first, then a.txt, song.MID and, where it is added, tune.mid.
 */
package com.lorlenor.chinabud.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.midisheetmusic.SheetMusicActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File sdcard;

	@Before
	public void storage() throws Exception {
		// The TemporaryFolder rule deletes this folder after each test, so no files carry over
		// between tests.
		sdcard = folder.newFolder("sdcard");
		new File(sdcard, "music").mkdir();
		new File(sdcard, "music/notes.txt").createNewFile();
		new File(sdcard, "a.txt").createNewFile();
		writeMidi(new File(sdcard, "song.MID"));
		// Must be set before openBrowser, because Activity_browser lists this directory in
		// onCreate.
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
	}

	/** A plain MIDI file: tempo 120, three melody notes on the second track, one below them. */
	private static void writeMidi(File file) throws Exception {
		// 480 ticks per quarter note, so notes placed index * 480 apart start one beat apart.
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		// 0x51 is the standard MIDI set-tempo meta type, with three data bytes, placed on the
		// first track at tick 0.
		sequence.createTrack().add(new MidiEvent(new MetaMessage(0x51, new byte[] { 0x07, (byte) 0xa1, 0x20 }, 3), 0));
		Track melody = sequence.createTrack();
		for (int index = 0; index < 3; index++) {
			// Notes 60, 61 and 62 start at ticks 0, 480 and 960 and end 400 ticks later, at 400,
			// 880 and 1360.
			melody.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60 + index, 80), index * 480));
			melody.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60 + index, 0), index * 480 + 400));
		}
		Track accompaniment = sequence.createTrack();
		// One lower note, 48, on channel 1, held from tick 0 to 1400 under all three melody notes.
		accompaniment.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 1, 48, 60), 0));
		accompaniment.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 1, 48, 0), 1400));
		// Type 1 keeps the three tracks separate, giving three melody ticks and one accompaniment
		// tick.
		MidiSystem.write(sequence, 1, file);
	}

	@Test
	public void aFileWithItsNotesOnTheFirstTrackOpensTheGame() throws Exception {
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		Track only = sequence.createTrack();
		// With every note on the one track, the melody map the game receives is expected to be
		// empty.
		only.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 80), 0));
		only.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 400));
		// Written as a type 0 file, so the sequence has a single track.
		MidiSystem.write(sequence, 0, new File(sdcard, "tune.mid"));
		Activity_browser browser = openBrowser();
		// tune.mid sorts after song.MID, so it lands at position 3.
		assertEquals("tune.mid", item(browser, 3));
		tap(browser, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.browser_play).performClick();
		Intent game = shadowOf(browser).getNextStartedActivity();
		// The game's name drops the extension: "tune.mid" gives "tune".
		assertEquals("tune", game.getStringExtra("name"));
		assertEquals(0, ((HashMap) game.getSerializableExtra("serial_melody")).size());
	}

	private static Activity_browser openBrowser() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		loading.findViewById(R.id.browser).performClick();
		return Robolectric.buildActivity(Activity_browser.class, shadowOf(loading).getNextStartedActivity()).setup().get();
	}

	private static String item(Activity_browser browser, int position) {
		return ((ListView) browser.findViewById(R.id.file_list)).getAdapter().getItem(position).toString();
	}

	private static void tap(Activity_browser browser, int position) {
		((ListView) browser.findViewById(R.id.file_list)).performItemClick(null, position, 0);
	}

	@Test
	public void foldersComeFirstAndOpenAndTheUpButtonLeavesAtTheTop() {
		Activity_browser browser = openBrowser();
		assertEquals("music/", item(browser, 0));
		assertEquals("a.txt", item(browser, 1));
		// Tapping a file that is not MIDI only shows a toast and leaves the listing as it was.
		tap(browser, 1);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("a.txt", item(browser, 1));
		// Tapping the folder row enters it, and its only entry is notes.txt.
		tap(browser, 0);
		assertEquals("notes.txt", item(browser, 0));
		// The first press goes back to the top folder; a second press at the top finishes the
		// browser.
		browser.findViewById(R.id.button_up).performClick();
		assertEquals("music/", item(browser, 0));
		browser.findViewById(R.id.button_up).performClick();
		assertTrue(browser.isFinishing());
	}

	private static Intent choose(Activity_browser browser, int button) {
		// Position 2 is song.MID; every tap opens a new dialog, so each call presses a button in
		// its own dialog.
		tap(browser, 2);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// The Intent is consumed here, so each choose returns the activity its own button started.
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void aMidiFileOpensTheGameTheSheetAndTheWaterfall() throws IOException {
		Activity_browser browser = openBrowser();
		assertEquals("song.MID", item(browser, 2));
		Intent game = choose(browser, R.id.browser_play);
		assertEquals(AccleratorSYNCActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("song", game.getStringExtra("name"));
		// Opened from the browser there is no table, so when the round ends the game stores no
		// score.
		assertEquals(null, game.getStringExtra("table"));
		// Three entries, one for each melody start tick: 0, 480 and 960.
		assertEquals(3, ((HashMap) game.getSerializableExtra("serial_melody")).size());

		Intent sheet = choose(browser, R.id.browser_sheet);
		assertEquals(SheetMusicActivity.class.getName(), sheet.getComponent().getClassName());
		// Unlike the game, the sheet receives the full file name with its extension.
		assertEquals("song.MID", sheet.getStringExtra("name"));

		Intent waterfall = choose(browser, R.id.browser_waterfall);
		assertEquals(WaterfallActivity_SMALL.class.getName(), waterfall.getComponent().getClassName());
		// The accompaniment has a single start tick, the note 48 at tick 0.
		assertEquals(1, ((HashMap) waterfall.getSerializableExtra("serial_back_melody")).size());
	}
}
