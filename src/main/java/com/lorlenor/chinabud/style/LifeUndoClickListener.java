/*
 * Spends one stored life to restart the game on Acclerator_FulledSYNCActivity. With a life left,
 * it clears the activity's end-of-game flags, shows every life icon and empties the icon of the
 * spent life. It then stores the new count in table hh of songs_1.db and slides a life icon toward
 * the clicked view; ResetAnimationListener resets the game when the slide ends. With no lives left
 * it opens the buy-life dialog instead.
 */
package com.lorlenor.chinabud.style;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.List;

public class LifeUndoClickListener implements View.OnClickListener {
	final Acclerator_FulledSYNCActivity activity;

	public LifeUndoClickListener(Acclerator_FulledSYNCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyiApplication.lifeCount > 0) {
			activity.comboActive = false;
			activity.lifeLost = false;
			activity.gameOver = false;
			activity.selectedLife = 0;
			for (View view : (List<View>) MyiApplication.lifeIcons) {
				view.setVisibility(View.VISIBLE);
			}
			// Only counts from 1 to 5 empty an icon, at index lifeCount - 1 (0 to 4); with 6 or
			// more lives no icon changes.
			if (MyiApplication.lifeCount < 6) {
				((ImageView) MyiApplication.lifeIcons
						.get(MyiApplication.lifeCount - 1))
						.setBackgroundResource(R.drawable.life_null);
			}
			// The decrement comes after the icon is chosen, so with 3 lives icon 2 is emptied and
			// 2 lives remain.
			MyiApplication.lifeCount = MyiApplication.lifeCount - 1;
			SQLiteDatabase database = SQLiteDatabase
					.openOrCreateDatabase(
							new StringBuilder(String.valueOf(
									activity
											.getApplicationContext()
											.getFilesDir()
											.getAbsolutePath())).append(
									"/songs_1.db").toString(), null);
			// The count is written encoded with mode 1 into column ll of row _id 0; the database
			// is opened and closed on each click.
			database
					.execSQL("update hh set ll='"
							+ MyiApplication.decode(
									String.valueOf(MyiApplication.lifeCount),
									1) + "' where _id=0");
			database.close();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// offset from the clicked view to the slot of the life icon being refilled
			int x = location[0] - (activity.refillSpanPx + activity.lifeIconWidth
					* ((MyiApplication.lifeCount < 5 ? MyiApplication.lifeCount
							: 5) - 1));
			int y = location[1] - activity.lifeRowTop;
			// The deltas move the icon from its own position. With 2 lives left, x is location[0]
			// - (refillSpanPx + lifeIconWidth * 1); with 6 or more lives the multiplier stays at
			// 4.
			TranslateAnimation anim = new TranslateAnimation(0, x, 0, y);
			anim.setDuration(800);
			anim.setFillEnabled(true);
			anim.setFillBefore(true);
			// The animated icon index is capped at 4, the same cap used for the slot offset.
			if (MyiApplication.lifeCount < 5) {
				((ImageView) MyiApplication.lifeIcons
						.get(MyiApplication.lifeCount)).startAnimation(anim);
			} else {
				((ImageView) MyiApplication.lifeIcons.get(4))
						.startAnimation(anim);
			}
			// The listener is attached after start, but the animation only runs on later frames,
			// so its end callback still fires.
			anim.setAnimationListener(new ResetAnimationListener(this));

		} else {
			// No life left: nothing is reset, and the buy-life dialog opens.
			ActivityListview.showBuyLifeDialog(activity);
		}
	}
}
