/*
 * Plain stand-in for the waterfall screen, which this source does not hold: it shows the song's
 * name and how many melody and accompaniment notes it was handed.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WaterfallActivity_SMALL extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("name") + "\n"
				+ countNotes((Map) getIntent().getSerializableExtra("serial_melody")) + " / "
				+ countNotes((Map) getIntent().getSerializableExtra("serial_back_melody")));
		setContentView(text);
	}

	private static int countNotes(Map notes) {
		int count = 0;
		for (Object notesAtTick : notes.values()) {
			count += ((List) notesAtTick).size();
		}
		return count;
	}
}
