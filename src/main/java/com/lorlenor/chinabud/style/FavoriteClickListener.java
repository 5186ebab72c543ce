/*
 * Reads the whole row for songIds[position] from the current table, then keeps two places in step:
 * the favoritesongs table and the favorite column of the song's source table. Adding copies the
 * row's raw, still-encoded columns into favoritesongs with favorite=1. Removing deletes from
 * favoritesongs by name and clears the source flag. Outside the favourites view, only
 * progressValues[position] and that one row view change. Inside it, the activity's per-row arrays
 * are dropped and a new SongListAdapter rebuilds the list from favoritesongs.
 */
package com.lorlenor.chinabud.style;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

/**
 * If the song's lock converts to "unlock", a click toggles its favourite state; otherwise it opens
 * the consumption dialog. The row is found by the _id in songIds[position] within the current
 * table.
 */
class FavoriteClickListener
  implements View.OnClickListener
{
  final SongListAdapter adapter;
  private final int position;
  /**
   * Source table of a favourite row. It is read from the row's tablename column only while the
   * favourites view is shown, and the removal branch updates that table.
   */
  String tableName;
  
  FavoriteClickListener(SongListAdapter songListAdapter, int index)
  {
    adapter = songListAdapter;
    position = index;
    tableName = null;
  }
  
  @Override
  public void onClick(View view)
  {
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
    int id = cursor.getInt(cursor.getColumnIndex("_id"));
    // name stays encoded because it is written to favoritesongs unchanged and is the key that both
    // the deletes and the updates match on.
    String name = cursor.getString(cursor.getColumnIndex("name"));
    ActivityListview.songTitle = MyiApplication.decode(name, 2);
    String lock = cursor.getString(cursor.getColumnIndex("lock"));
    String artist = cursor.getString(cursor.getColumnIndex("artist"));
    int score = cursor.getInt(cursor.getColumnIndex("score"));
    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
    int grade = cursor.getInt(cursor.getColumnIndex("gread"));
    int degree = cursor.getInt(cursor.getColumnIndex("degree"));
    int bpm = cursor.getInt(cursor.getColumnIndex("bpm"));
    int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
    int challengeCounter = cursor.getInt(cursor.getColumnIndex("challengecounter"));
    if (MyiApplication.decode(lock, 2).equals("unlock"))
    {
      if (ActivityListview.tableName.equals("favoritesongs")) {
        tableName = cursor.getString(cursor.getColumnIndex("tablename"));
      }
      if (!ActivityListview.tableName.equals("favoritesongs"))
      {
        if (favorite == 0)
        {
          ContentValues values = new ContentValues();
          values.put("name", name);
          values.put("artist", artist);
          values.put("lock", lock);
          // Recording the source table lets a later removal from the favourites view clear the
          // flag there, and lets the play listeners build the song's path from it.
          values.put("tablename", ActivityListview.tableName);
          values.put("score", Integer.valueOf(score));
          values.put("gread", Integer.valueOf(grade));
          values.put("bpm", Integer.valueOf(bpm));
          values.put("challengecounter", Integer.valueOf(challengeCounter));
          values.put("duration", Integer.valueOf(duration));
          values.put("degree", Integer.valueOf(degree));
          values.put("favorite", Integer.valueOf(1));
          database.insert("favoritesongs", null, values);
          // Here the source row is flagged by _id, but the removal paths below match by encoded
          // name.
          database.execSQL("update '" + ActivityListview.tableName + "' set favorite=1 where _id=" + id);
          database.close();
          adapter.activity.progressValues[position] = 1;
          // getChildAt counts only visible children, so the index is shifted: position 12 with
          // first visible 10 gives child 2. Passing that child as the recycled view makes getView
          // restyle it with the new favourite icon.
          View childView = adapter.activity.songList.getChildAt(position - adapter.activity.songList.getFirstVisiblePosition());
          adapter.activity.songList.getAdapter().getView(position, childView, adapter.activity.songList);
        }
        else
        {
          // Deletes every favourites row that has this encoded name.
          database.delete("favoritesongs", "name=?", new String[] { name });
          database.execSQL("update '" + ActivityListview.tableName + "' set favorite=0 where name=?", new Object[] { name });
          database.close();
          adapter.activity.progressValues[position] = 0;
          View childView = adapter.activity.songList.getChildAt(position - adapter.activity.songList.getFirstVisiblePosition());
          adapter.activity.songList.getAdapter().getView(position, childView, adapter.activity.songList);
        }
      }
      else
      {
        // Removing from the favourites list: rebuild the whole list
        database.delete("favoritesongs", "name=?", new String[] { name });
        database.execSQL("update '" + tableName + "' set favorite=0 where name=?", new Object[] { name });
        database.close();
        // The arrays are cleared here, and the new adapter's constructor allocates and refills
        // them from ActivityListview.tableName, still favoritesongs, in the activity's sortOrder.
        adapter.activity.degreeLabels = null;
        adapter.activity.noteLabels = null;
        adapter.activity.songScores = null;
        adapter.activity.playedCounts = null;
        adapter.activity.unlockCosts = null;
        adapter.activity.progressValues = null;
        adapter.activity.keyLabels = null;
        adapter.activity.songGrades = null;
        adapter.activity.songIds = null;
        adapter.activity.ratingCounts = null;
        SongListAdapter newAdapter = new SongListAdapter(adapter.activity, adapter.activity, adapter.activity.sortOrder);
        adapter.activity.songList.setAdapter(newAdapter);
      }
    }
    else
    {
      // Locked rows change nothing in the database; position is passed to showUnlockDialog.
      database.close();
      adapter.activity.showUnlockDialog(position);
    }
    cursor.close();
  }
}
