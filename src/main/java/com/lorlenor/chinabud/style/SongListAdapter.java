/*
 * Builds the song list from the current table in songs_1.db. The constructor reads every row once
 * into parallel arrays on the activity, all indexed by list position, then closes the database;
 * getCount and getView read only those arrays afterwards. getView inflates and sizes a row view
 * once, reuses it through a ListItemHolder tag, and on every bind sets texts, icons and fresh
 * click listeners for that position. Listeners elsewhere either change these arrays and call
 * getView to redraw one row, or null them and build a new adapter.
 */
package com.lorlenor.chinabud.style;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SongListAdapter
  extends BaseAdapter
{
  /**
   * Owner of the per-row arrays and layout metrics that getView and the listeners created there
   * read.
   */
  final ActivityListview activity;
  private LayoutInflater inflater;
  
  public SongListAdapter(ActivityListview listview, Context context, int sortOrder)
  {
    activity = listview;
    inflater = LayoutInflater.from(context);
    try
    {
      String versionName = listview.getPackageManager().getPackageInfo(listview.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // The database is opened once here and closed at the end of the constructor; the arrays built
    // from it outlive it.
    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(listview.getApplicationContext().getFilesDir().getAbsolutePath() + "/songs_1.db", null);
    Cursor cursor = database.rawQuery("select * from hh where _id=?", new String[] { "0" });
    cursor.moveToFirst();
    // Row 0 of hh holds gr, decoded with mode 0 and parsed as an integer; a non-numeric result
    // makes Integer.valueOf throw.
    ActivityListview.starLevel = Integer.valueOf(MyiApplication.decode(cursor.getString(cursor.getColumnIndex("gr")), 0));
    cursor.close();
    String[] columns = { "_id", "name", "artist", "score", "degree", "favorite", "lock", "gread", "challengecounter", "bpm" };
    Cursor songCursor = null;
    // sortOrder 1 keeps the table's own order and 2 orders by bpm. Any other value leaves
    // songCursor null, and the column lookups below then fail.
    if (sortOrder == 1) {
      songCursor = database.query(ActivityListview.tableName, columns, null, null, null, null, null);
    } else if (sortOrder == 2) {
      songCursor = database.query(ActivityListview.tableName, columns, null, null, null, null, "bpm");
    }
    listview.openedCanPlay = MyiApplication.preferences.getInt("is_opended_canplay", 0);
    int nameIndex = songCursor.getColumnIndex("name");
    int artistIndex = songCursor.getColumnIndex("artist");
    int scoreIndex = songCursor.getColumnIndex("score");
    int degreeIndex = songCursor.getColumnIndex("degree");
    int favoriteIndex = songCursor.getColumnIndex("favorite");
    int lockIndex = songCursor.getColumnIndex("lock");
    int gradeIndex = songCursor.getColumnIndex("gread");
    int challengeIndex = songCursor.getColumnIndex("challengecounter");
    int bpmIndex = songCursor.getColumnIndex("bpm");
    listview.listTopPosition = songCursor.getCount();
    // Each array has one slot per row, and the names differ from the columns. degreeLabels holds
    // name, noteLabels artist, keyLabels lock, songScores score, songGrades gread, playedCounts
    // challengecounter, unlockCosts degree, progressValues favorite, and ratingCounts bpm.
    listview.degreeLabels = new String[songCursor.getCount()];
    listview.noteLabels = new String[songCursor.getCount()];
    listview.songScores = new int[songCursor.getCount()];
    listview.playedCounts = new int[songCursor.getCount()];
    listview.unlockCosts = new int[songCursor.getCount()];
    listview.progressValues = new int[songCursor.getCount()];
    listview.keyLabels = new String[songCursor.getCount()];
    listview.songGrades = new int[songCursor.getCount()];
    listview.songIds = new int[songCursor.getCount()];
    listview.ratingCounts = new int[songCursor.getCount()];
    for (int row = 0; row < songCursor.getCount(); row++)
    {
      // row advances together with the cursor, so array index i matches the i-th row in the
      // query's order.
      if (songCursor.moveToNext())
      {
        // songIds holds the row's _id. positionsById maps that _id back to the list position, and
        // the listeners requery the row with it.
        listview.songIds[row] = songCursor.getInt(songCursor.getColumnIndex("_id"));
        listview.positionsById.put(listview.songIds[row], row);
        String name = songCursor.getString(nameIndex);
        listview.degreeLabels[row] = MyiApplication.decode(name, 2);
        String artist = songCursor.getString(artistIndex);
        listview.noteLabels[row] = MyiApplication.decode(artist, 2);
        // getView compares this decoded lock text against "unlock", "locked" and "searched".
        String lock = MyiApplication.decode(songCursor.getString(lockIndex), 2);
        listview.keyLabels[row] = lock;
        int value = songCursor.getInt(scoreIndex);
        listview.songScores[row] = value;
        value = songCursor.getInt(gradeIndex);
        listview.songGrades[row] = value;
        value = songCursor.getInt(challengeIndex);
        listview.playedCounts[row] = value;
        value = songCursor.getInt(degreeIndex);
        listview.unlockCosts[row] = value;
        value = songCursor.getInt(favoriteIndex);
        listview.progressValues[row] = value;
        value = songCursor.getInt(bpmIndex);
        listview.ratingCounts[row] = value;
      }
    }
    songCursor.close();
    database.close();
  }
  
  @Override
  public int getCount()
  {
    // The row count is the length of degreeLabels, so the arrays must be allocated before the list
    // asks. After the arrays are nulled, a new adapter has to be set first.
    return activity.degreeLabels.length;
  }
  
  @Override
  public Object getItem(int position)
  {
    // Rows are not exposed as items; everything is read from the activity's arrays by position.
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup group)
  {
    ListItemHolder holder;
    // Sizing, typefaces and view lookups run only when a view is inflated. A recycled view keeps
    // them and gets its holder back from the tag.
    if (view == null)
    {
      holder = new ListItemHolder(activity);
      // Inflated with a null parent, so the ListView supplies no root layout parameters for the
      // row.
      view = inflater.inflate(R.layout.listview_adapter_item2, null);
      view.setClickable(true);
      int column = position % 5;
      holder.itemLayout = ((LinearLayout)view.findViewById(R.id.challage_layout));
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.itemLayout.getLayoutParams();
      // Sizes come from the activity's lifeRowTop, itemWidth and itemHeight. Wide fields use
      // twice itemWidth, so an itemWidth of 80 gives a width of 160.
      layoutParams.height = activity.lifeRowTop;
      layoutParams.width = activity.itemWidth;
      holder.itemLayout.setLayoutParams(layoutParams);
      ((TextView)view.findViewById(R.id.grade_textview)).setTypeface(activity.fontFace);
      holder.nameText = ((TextView)view.findViewById(R.id.song_name));
      holder.nameText.setTypeface(activity.fontFace);
      RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)holder.nameText.getLayoutParams();
      nameParams.height = activity.lifeRowTop;
      nameParams.width = (activity.itemWidth * 2);
      holder.nameText.setLayoutParams(nameParams);
      holder.artistText = ((TextView)view.findViewById(R.id.artist_name));
      holder.artistText.setTypeface(activity.fontFace);
      RelativeLayout.LayoutParams artistParams = (RelativeLayout.LayoutParams)holder.artistText.getLayoutParams();
      artistParams.height = activity.itemHeight;
      artistParams.width = (activity.itemWidth * 2);
      holder.artistText.setLayoutParams(artistParams);
      holder.countText = ((TextView)view.findViewById(R.id.textview_challenge_counter));
      holder.countText.setTypeface(activity.fontFace);
      holder.favButton = ((ImageButton)view.findViewById(R.id.favorite));
      LinearLayout.LayoutParams favParams = (LinearLayout.LayoutParams)holder.favButton.getLayoutParams();
      favParams.height = activity.itemHeight;
      favParams.width = activity.itemHeight;
      holder.favButton.setLayoutParams(favParams);
      holder.playButton = ((ImageButton)view.findViewById(R.id.begin));
      LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams)holder.playButton.getLayoutParams();
      playParams.height = activity.lifeRowTop;
      playParams.width = activity.itemWidth;
      holder.playButton.setLayoutParams(playParams);
      holder.sheetButton = ((ImageButton)view.findViewById(R.id.begin_drop));
      LinearLayout.LayoutParams sheetParams = (LinearLayout.LayoutParams)holder.sheetButton.getLayoutParams();
      sheetParams.height = activity.lifeRowTop;
      sheetParams.width = activity.lifeRowTop;
      holder.sheetButton.setLayoutParams(sheetParams);
      holder.waterfallButton = ((ImageButton)view.findViewById(R.id.begin_sheet));
      LinearLayout.LayoutParams waterfallParams = (LinearLayout.LayoutParams)holder.waterfallButton.getLayoutParams();
      waterfallParams.height = activity.lifeRowTop;
      waterfallParams.width = activity.itemWidth;
      holder.waterfallButton.setLayoutParams(waterfallParams);
      holder.scoreText = ((TextView)view.findViewById(R.id.list_score));
      LinearLayout.LayoutParams scoreParams = (LinearLayout.LayoutParams)holder.scoreText.getLayoutParams();
      scoreParams.height = activity.lifeRowTop;
      scoreParams.width = (activity.itemWidth * 2);
      holder.scoreText.setLayoutParams(scoreParams);
      holder.scoreText.setTypeface(activity.fontFace);
      holder.coverImage = ((ImageView)view.findViewById(R.id.score_star));
      LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams)holder.coverImage.getLayoutParams();
      coverParams.height = activity.lifeRowTop;
      coverParams.width = (activity.itemWidth * 2);
      holder.coverImage.setLayoutParams(coverParams);
      holder.lockButton = ((ImageButton)view.findViewById(R.id.button_play));
      LinearLayout.LayoutParams lockParams = (LinearLayout.LayoutParams)holder.lockButton.getLayoutParams();
      lockParams.height = activity.itemHeight;
      lockParams.width = activity.itemHeight;
      holder.lockButton.setLayoutParams(lockParams);
      view.setTag(holder);
    }
    else
    {
      holder = (ListItemHolder)view.getTag();
    }
    // A lock value other than these three sets no background, so a recycled view keeps the one
    // from its previous row.
    if (activity.keyLabels[position].equals("unlock")) {
      activity.setBackgroundCompat(view, MyiApplication.unlockedBackground);
    } else if (activity.keyLabels[position].equals("locked")) {
      activity.setBackgroundCompat(view, MyiApplication.lockedBackground);
    } else if (activity.keyLabels[position].equals("searched")) {
      activity.setBackgroundCompat(view, MyiApplication.searchedBackground);
    }
    holder.nameText.setText(activity.degreeLabels[position]);
    holder.artistText.setText(activity.noteLabels[position]);
    holder.countText.setText(String.valueOf(activity.ratingCounts[position]));
    // A score of 0 is shown as empty text.
    holder.scoreText.setText(String.valueOf(activity.songScores[position]).equals("0") ? "" : String.valueOf(activity.songScores[position]));
    // songGrades values are indices into starDrawables and must stay within its length.
    holder.coverImage.setBackgroundResource(activity.starDrawables[activity.songGrades[position]]);
    holder.playButton.setBackgroundResource(R.drawable.button_play);
    holder.sheetButton.setBackgroundResource(R.drawable.button_begin_drop);
    holder.waterfallButton.setBackgroundResource(R.drawable.button_begin_sheet);
    // progressValues holds the favorite column, which FavoriteClickListener updates before
    // redrawing the row.
    if (activity.progressValues[position] == 1) {
      holder.favButton.setBackgroundResource(R.drawable.button_favorite_small_on);
    } else {
      holder.favButton.setBackgroundResource(R.drawable.button_favorite_small_off);
    }
    // This button's look depends on a single static flag, so every row shows the same state.
    if (ShowTimeActivity.playButtonOn) {
      holder.lockButton.setBackgroundResource(R.drawable.button_play_on);
    } else {
      holder.lockButton.setBackgroundResource(R.drawable.button_play_off);
    }
    // Listeners are rebuilt on every bind, so a recycled view's buttons act on the position now
    // shown, not the one it was inflated for.
    holder.favButton.setOnClickListener(new FavoriteClickListener(this, position));
    // waterfallButton gets SheetClickListener (loadSong mode 1) and sheetButton gets
    // DropClickListener (mode 2).
    holder.waterfallButton.setOnClickListener(new SheetClickListener(this, position));
    holder.sheetButton.setOnClickListener(new DropClickListener(this, position));
    holder.playButton.setOnClickListener(new PlaySongClickListener(this, position));
    holder.lockButton.setOnClickListener(new ToggleSongClickListener(this, position));
    return view;
  }
}
