/*
 * Keeps ActivityListview.pendingSong in step with the search-type radio buttons, as "name" or
 * "artist", which SearchClickListener uses to pick the query column; other ids leave it unchanged.
 */
package com.lorlenor.chinabud.style;

import android.widget.RadioGroup;

class SearchTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	SearchTypeCheckListener(SearchDialogClickListener owner) {
		this.owner = owner;
	}

	final SearchDialogClickListener owner;

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioBtn_songname) {
			owner.listview.pendingSong = "name";
			return;
		}
		if (checkedId == R.id.radioBtn_artist) {
			owner.listview.pendingSong = "artist";
		}
	}
}
