// Stand-in for the sheet-music library's message helper (the library can't be had here).
package com.midisheetmusic;

import android.content.Context;
import android.widget.Toast;

public class g {
	public static void a(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
