/*
 * Opens the search dialog: a cancelable Dialog with the search layout and window animation, which
 * the back key closes but a touch outside does not. The search EditText and the dialog go to a
 * SearchClickListener on the search button, and the radio group gets a SearchTypeCheckListener.
 */
package com.lorlenor.chinabud.style;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class SearchDialogClickListener implements View.OnClickListener {
	SearchDialogClickListener(ActivityListview listview) {
		this.listview = listview;
	}

	final ActivityListview listview;

	public void onClick(View view) {
		Dialog dialog = new Dialog(listview,R.style.CustomDialogStyle);
		Window window = dialog.getWindow();
		dialog.setCancelable(true);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.search_dialog);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater.from(listview).inflate(
				R.layout.search_dialog, null);
		EditText searchText = (EditText) window
				.findViewById(R.id.edit_search);
		// Each opening resets the search type to name, whatever the previous dialog left behind.
		this.listview.pendingSong = "name";
		((RadioGroup) window.findViewById(R.id.radioGroup1))
				.setOnCheckedChangeListener(new SearchTypeCheckListener(this));
		((Button) window.findViewById(R.id.button_SEARCH))
				.setOnClickListener(new SearchClickListener(this, searchText,
						dialog));
		dialog.show();
	}
}
