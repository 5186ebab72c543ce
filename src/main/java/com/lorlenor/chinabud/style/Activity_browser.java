/*
 * Lists files under external storage so the user can pick a MIDI file. onCreate lists the top
 * folder, sorts it with ActivityBrowserFileComparator and shows the names; row taps go to
 * BrowserItemClickListener and the up button to ParentDirClickListener, and both are given this
 * activity. startFile reads the chosen file, has ActivityListview parse it, and starts either the
 * game or the waterfall.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;

/**
 * 本地 MIDI 文件浏览：folders first, then files by name; a MIDI file opens the game, the sheet or
 * the waterfall.
 */
public class Activity_browser extends Activity {
	List degreeLabels;
	File currentDir;
	private ListView fileList;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_browser);
		fileList = (ListView) findViewById(R.id.file_list);
		fileList.setOnItemClickListener(new BrowserItemClickListener(this));
		findViewById(R.id.button_up).setOnClickListener(new ParentDirClickListener(this));
		currentDir = Environment.getExternalStorageDirectory();
		File[] files = currentDir.listFiles();
		// listFiles gives null when the folder cannot be read; an empty list is shown then.
		// Arrays.asList is fixed in size but can be sorted in place.
		degreeLabels = files == null ? new ArrayList<File>() : Arrays.asList(files);
		Collections.sort(degreeLabels, new ActivityBrowserFileComparator(this));
		showFiles(degreeLabels);
	}

	void showFiles(List files) {
		List<String> names = new ArrayList<>();
		for (Object file : files) {
			// A folder gets a trailing slash so it reads apart from files, for example "music/".
			names.add(((File) file).isDirectory() ? ((File) file).getName() + "/" : ((File) file).getName());
		}
		fileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	void openSheet(com.midisheetmusic.t sheetFile, String path) {
		ActivityListview.showSheet(this, sheetFile, path, new File(path).getName());
	}

	// mode 3 开始游戏，mode 1 打开瀑布流
	void startFile(Activity_browser browser, int mode, File file, String name) {
		Intent intent = null;
		try {
			// The whole file is read into memory; the value parseSong returns goes on to
			// gameIntent as switchLast.
			int switchLast = ActivityListview.parseSong(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
			if (mode == 3) {
				intent = ActivityListview.gameIntent(browser, name, null, switchLast);
			} else if (mode == 1) {
				intent = ActivityListview.waterfallIntent(browser, name);
			}
		} catch (IOException | InvalidMidiDataException | MidiUnavailableException e) {
			e.printStackTrace();
		}
		if (intent != null) {
			browser.startActivity(intent);
		}
	}
}
