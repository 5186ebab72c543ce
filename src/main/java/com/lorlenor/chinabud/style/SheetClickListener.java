/*
 * Starts the sheet mode for one song row. The row's _id from songIds[position] selects it from the
 * current table in songs_1.db, and its decoded fields fill ActivityListview's static song state. A
 * .mkd path is then assembled from the source table plus the shifted artist and title. loadSong
 * receives mode 1, that path, and the button's screen offset from goldIcon's left and lifeRowTop.
 * DropClickListener differs only in passing mode 2.
 */
package com.lorlenor.chinabud.style;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class SheetClickListener
  implements View.OnClickListener
{
  final SongListAdapter adapter;
  /**
   * Row position bound when getView attached this listener; it indexes songIds and is stored as
   * selectedIndex.
   */
  private final int position;
  
  SheetClickListener(SongListAdapter songListAdapter, int index)
  {
    adapter = songListAdapter;
    position = index;
  }
  
  @Override
  public void onClick(View view)
  {
    int slot = 5;
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    int lifeLeftX = adapter.activity.lifeRowLeft;
    if (MyiApplication.lifeCount < 5) {
      slot = MyiApplication.lifeCount;
    }
    // With lifeCount 5 or more, slot ends at 4. With 2 lives it ends at 1, so offsetX = x -
    // (lifeIconWidth + lifeRowLeft).
    slot--;
    int offsetX = x - (slot * adapter.activity.lifeIconWidth + lifeLeftX);
    int offsetY = y - adapter.activity.lifeRowTop;
    MyiApplication.preferences.getInt("piano_c", 0);
    String[] args = { Integer.valueOf(adapter.activity.songIds[position]).toString() };
    try
    {
      String versionName = adapter.activity.getPackageManager().getPackageInfo(adapter.activity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(adapter.activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/songs_1.db", null);
    Cursor cursor = database.rawQuery("select * from '" + ActivityListview.tableName + "' where _id=?", args);
    cursor.moveToFirst();
    ActivityListview.songId = cursor.getInt(cursor.getColumnIndex("_id"));
    ActivityListview.score = cursor.getInt(cursor.getColumnIndex("score"));
    ActivityListview.songTitle = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("name")), 2);
    ActivityListview.pendingPath = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("artist")), 2);
    String title = StringTools.romanize(ActivityListview.songTitle);
    String artist = StringTools.romanize(ActivityListview.pendingPath);
    ActivityListview.currentLyric = title.replace("u:", "v").replace("?", "what");
    // Unlike the title, the artist string also loses every "0" before shifting, so "a0b" becomes
    // "ab".
    ActivityListview.songKey = artist.replace("u:", "v").replace("0", "").replace("?", "what");
    String table = ActivityListview.tableName;
    // Favourites keep the name of the table the song came from
    ActivityListview.pendingQueue = "songs/" + (ActivityListview.tableName.equals("favoritesongs")
        ? cursor.getString(cursor.getColumnIndex("tablename")) : table) + "/"
        + ActivityListview.shiftCharacters(ActivityListview.songKey) + "/" + ActivityListview.shiftCharacters(ActivityListview.currentLyric) + ".mkd";
    ActivityListview.isEnd = MyiApplication.decode(cursor.getString(cursor.getColumnIndex("lock")), 2);
    view.getLocationOnScreen(new int[2]);
    // location still holds the first call's result, because the second getLocationOnScreen call
    // above fills a separate array.
    int startX = location[0];
    int startY = location[1];
    int fromX = startX - adapter.activity.goldIcon.getLeft();
    int fromY = startY - adapter.activity.lifeRowTop;
    adapter.activity.selectedIndex = position;
    adapter.activity.loadSong(adapter.activity, 1, ActivityListview.pendingQueue, fromX, fromY);
    cursor.close();
    database.close();
  }
}
