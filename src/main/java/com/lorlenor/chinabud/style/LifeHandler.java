package com.lorlenor.chinabud.style;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Applies life messages on the thread this handler is bound to. A message with what 1 shows a time
 * string, 3 stops MyiApplication.lifeRefillRunnable, and 0 redraws the life icons and saves the life count.
 */
class LifeHandler extends Handler
{
  final ActivityListview activity;

  LifeHandler(ActivityListview listview)
  {
    activity = listview;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 1) {
      activity.blankText.setText(message.getData().getString("time", ""));
    }
    if (message.what == 3) {
      activity.lifeRefillHandler.removeCallbacks(MyiApplication.lifeRefillRunnable);
    }
    if (message.what == 0)
    {
      int i = 0;
      // Icons 0 to life_num - 1 get the full-life drawable. With life_num 3, icons 0, 1 and 2
      // change.
      while (i < message.getData().getInt("life_num", 0))
      {
        ((ImageView)MyiApplication.lifeIcons.get(i)).setBackgroundResource(R.drawable.life);
        i += 1;
      }
      ((ImageView)MyiApplication.lifeIcons.get(message.getData().getInt("life_num", 5) - 1)).startAnimation(activity.popAnimation);
      activity.lifeText.setText(String.valueOf(message.getData().getInt("life_num", 5)));
      activity.lifeText.startAnimation(activity.popAnimation);
      // Persist the current number of lives
      SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/songs_1.db", null);
      // MyiApplication.lifeCount, not life_num, is what gets stored. It goes through convert mode 1
      // into row 0 of hh.
      database.execSQL("update hh set ll='" + MyiApplication.decode(String.valueOf(MyiApplication.lifeCount), 1) + "' where _id=0");
      database.close();
      return;
    }
  }
}
