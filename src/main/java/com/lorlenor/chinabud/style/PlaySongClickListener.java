/*
 * Starts a song from a row of the song list. The row position picks an id from songIds, the
 * matching row of the current table in songs_1.db is read into ActivityListview's static fields, a
 * path of the form songs/<table>/<key>/<title>.mkd is built from the romanized name and artist
 * columns, and loadSong is called with the tap location made relative to the life-icon row. The
 * cursor and database are closed only after loadSong returns.
 */
package com.lorlenor.chinabud.style;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class PlaySongClickListener implements View.OnClickListener{
	final SongListAdapter owner;
    private final int position;
	PlaySongClickListener(SongListAdapter owner, int position) {	
       this.owner=owner;

		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		String[] playIds =new String[] { Integer
				.valueOf(owner.activity.songIds[position]).toString() };

		try {
			String version = owner.activity.getPackageManager().getPackageInfo(
					owner.activity.getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException ee) {
			ee.printStackTrace();
		}

		SQLiteDatabase playdb = SQLiteDatabase.openOrCreateDatabase(owner.activity
				.getApplicationContext().getFilesDir().getAbsolutePath()
				+ "/songs_1.db", null);
		Cursor playcursor = playdb.rawQuery("select * from '"
				+ ActivityListview.tableName +  "' where _id=?", playIds);
		playcursor.moveToFirst();
		ActivityListview.score = playcursor.getInt(playcursor
				.getColumnIndex("score")); // 积分
		ActivityListview.bpm = playcursor.getInt(playcursor.getColumnIndex("bpm"));
		ActivityListview.challengeCounter = playcursor.getInt(playcursor
				.getColumnIndex("challengecounter"));
		// The lock, name and artist columns pass through MyiApplication.decode with argument 2
		// before they are used.
		ActivityListview.isEnd = MyiApplication.decode(playcursor.getString(playcursor
				.getColumnIndex("lock")),2); // 是否锁定
		ActivityListview.songTitle = MyiApplication.decode(playcursor.getString(playcursor
				.getColumnIndex("name")),2); // 歌名
		ActivityListview.songId = playcursor.getInt(playcursor
				.getColumnIndex("_id"));
	
		ActivityListview.iconIndex =position; // 第几条记录
		ActivityListview.pendingPath=MyiApplication.decode(playcursor.getString(playcursor
				.getColumnIndex("artist")),2);
		
		String title = StringTools.romanize(ActivityListview.songTitle);
		String path = StringTools.romanize(ActivityListview.pendingPath);
		// After romanizing, u: becomes v and ? becomes what, and the key also loses every 0; both
		// then go through shiftCharacters to form the path.
		ActivityListview.currentLyric = title.replace("u:", "v").replace("?", "what");
		ActivityListview.songKey = path.replace("u:", "v")
				.replace("0", "").replace("?", "what");
		String queueTable = ActivityListview.tableName;
		// Rows of favoritesongs name their source library in the tablename column, so the path
		// points into that library's folder instead.
		if (ActivityListview.tableName.equals("favoritesongs"))
			queueTable = playcursor.getString(playcursor
					.getColumnIndex("tablename")); // 所在歌曲库
		ActivityListview.pendingQueue = "songs/" + queueTable + "/"
				+ ActivityListview.shiftCharacters(ActivityListview.songKey) + "/"
				+ ActivityListview.shiftCharacters(ActivityListview.currentLyric) + ".mkd";
		int[] posarr = new int[2];
		v.getLocationOnScreen(posarr);

		int posx, posy;
		posx = posarr[0];
		posy = posarr[1];
		// lifeCount is capped at 5, e.g. lifeCount 3 gives lifeRowLeft + 2 * lifeIconWidth, and
		// lifeCount 8 gives lifeRowLeft + 4 * lifeIconWidth.
		int offsetX = owner.activity.lifeRowLeft
				+ (((MyiApplication.lifeCount < 5 ? MyiApplication.lifeCount
						: 5) - 1) * owner.activity.lifeIconWidth);
		posx = posx - offsetX;
		posy = posy - owner.activity.lifeRowTop;

		owner.activity.selectedIndex = position;
		owner.activity.loadSong(owner.activity, 3,
				ActivityListview.pendingQueue, posx, posy);
		playcursor.close();
		playdb.close();
	}
}
