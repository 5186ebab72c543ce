/*
 * Switches the song list between order 1 and 2 on each click. It sets the order button drawable,
 * installs a new SongListAdapter for the other order and commits the choice to the "order"
 * preference that DismissProgressRunnable reads at load. Any other sortOrder value changes nothing
 * except that the sound still plays.
 */
package com.lorlenor.chinabud.style;

import android.view.View;

class OrderToggleClickListener implements View.OnClickListener {
	OrderToggleClickListener(ActivityListview listview) {
		this.listview = listview;
	}

	final ActivityListview listview;

	public void onClick(View view) {
		if (listview.sortOrder == 1) {
			listview.setBackgroundCompat(listview.orderButton,
					MyiApplication.orderSecondDrawable);
			SongListAdapter adapter = new SongListAdapter(
					listview, listview, 2);
			listview.sortOrder = 2;
			listview.songList.setAdapter(adapter);
			MyiApplication.editor.putInt("order", listview.sortOrder);
			MyiApplication.editor.commit();
		} else if (listview.sortOrder == 2) {
			listview.setBackgroundCompat(listview.orderButton,
					MyiApplication.orderFirstDrawable);
			SongListAdapter adapter = new SongListAdapter(listview,
					listview, 1);
			listview.songList.setAdapter(adapter);
			listview.sortOrder = 1;
			MyiApplication.editor.putInt("order", listview.sortOrder);
			MyiApplication.editor.commit();
		}
		// Sound 0 plays on every click, even when sortOrder was neither 1 nor 2.
		listview.playSound(0);
	}
}
