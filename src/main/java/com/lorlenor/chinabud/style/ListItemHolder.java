/*
 * Keeps the cover image, text fields, buttons and layout of one song list row, together with the
 * ActivityListview passed to the constructor.
 */
package com.lorlenor.chinabud.style;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemHolder {
	final ActivityListview activity;
	public ImageView coverImage;
	public TextView scoreText, nameText, artistText;
	public TextView countText;
	public ImageButton favButton, lockButton, sheetButton, playButton,waterfallButton;
	public LinearLayout itemLayout;
	public ListItemHolder(ActivityListview activity) {

	  this.activity=activity;
	}
}
