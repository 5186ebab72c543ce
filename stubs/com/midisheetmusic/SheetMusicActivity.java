// Stand-in for the sheet-music library's screen (the library can't be had here): it shows the
// song's name only.
package com.midisheetmusic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SheetMusicActivity extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("name"));
		setContentView(text);
	}
}
