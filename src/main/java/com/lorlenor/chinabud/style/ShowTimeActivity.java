package com.lorlenor.chinabud.style;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Only the members the other screens use: whether the play button shows as on, and the bitmap
 * scaling that SpriteSheetSlicer calls.
 */
public class ShowTimeActivity extends Activity {
	public static boolean playButtonOn;

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
