/*
 * Handles the click that claims a check-in gift: today's record is added and updateCheckIn runs,
 * the day counter is saved, the activity's giftGold is added to the shared gold total, and that
 * total is written to the hh table of songs_1.db before the dialog closes and the new amount is
 * shown with a pop animation and sound 3.
 */
package com.lorlenor.chinabud.style;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public class AddScoreClickListener implements View.OnClickListener {
    
	final ActivityListview activity;
	
	public AddScoreClickListener(ActivityListview activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		MyiApplication.checkInRecords.add(MyiApplication.todayRecord);
MyiApplication.updateCheckIn();
		
		// A counter of exactly 7 is saved as 0, so the next check-in starts a new week of seven.
		if (MyiApplication.checkInDay == 7) {
			MyiApplication.checkInDay = 0;
		}

		MyiApplication.saveCheckInDay(MyiApplication.checkInDay);
		ActivityListview.goldAmount = ActivityListview.goldAmount + activity.giftGold;
		SQLiteDatabase achievedb = SQLiteDatabase.openOrCreateDatabase(activity
				.getApplicationContext().getFilesDir().getAbsolutePath()
				+ "/songs_1.db", null);
		// The total is turned to text and passed through MyiApplication.decode with argument 3
		// before it replaces column gg of row 0.
		achievedb.execSQL("update hh set gg=? where _id=0",
				new Object[] { MyiApplication.decode(String.valueOf(ActivityListview.goldAmount) ,3) });
		achievedb.close();

		activity.goldDialog.dismiss();
		activity.goldText.setText(String.valueOf(ActivityListview.goldAmount));

		activity.goldText.startAnimation(activity.popAnimation);
		activity.playSound(3);

	}

}
