/*
 * Starts the app under Robolectric on a 960x540 landscape screen and saves PNG pictures of the
 * start screen and the first song list; native graphics mode makes drawing produce real pixels.
 */
package com.lorlenor.chinabud.style;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host: LoadingActivity, then the first song table, a picture of each under
 * target/. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws IOException {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		picture(loading, "target/loading.png");
		loading.findViewById(R.id.table_1).performClick();
		Activity list = Robolectric.buildActivity(ActivityListview.class, shadowOf(loading).getNextStartedActivity()).setup().get();
		// Runs the work the list has posted, so its content is in place before the picture is
		// taken.
		shadowOf(Looper.getMainLooper()).idle();
		picture(list, "target/song-list.png");
	}

	private static void picture(Activity activity, String path) throws IOException {
		View screen = activity.getWindow().getDecorView();
		// Sized to the laid-out window; a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + path);
	}
}
