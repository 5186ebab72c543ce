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
		
		if (MyiApplication.checkInDay == 7) {
			MyiApplication.checkInDay = 0;
		}

		MyiApplication.saveCheckInDay(MyiApplication.checkInDay);
		ActivityListview.sparkCount = ActivityListview.sparkCount + activity.goldAmount;
		SQLiteDatabase achievedb = SQLiteDatabase.openOrCreateDatabase(activity
				.getApplicationContext().getFilesDir().getAbsolutePath()
				+ "/songs_1.db", null);
		achievedb.execSQL("update hh set gg=? where _id=0",
				new Object[] { MyiApplication.crypt(String.valueOf(ActivityListview.sparkCount) ,3) });
		achievedb.close();

		activity.goldDialog.dismiss();
		activity.sparkText.setText(String.valueOf(ActivityListview.sparkCount));

		activity.sparkText.startAnimation(activity.pulseAnimation);
		activity.completeNote(3);

	}

}
