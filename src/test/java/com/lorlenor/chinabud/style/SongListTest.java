package com.lorlenor.chinabud.style;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	@Test
	public void openingATableListsItsSongs() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		loading.findViewById(R.id.table_1).performClick();
		Intent intent = shadowOf(loading).getNextStartedActivity();
		ActivityListview list = Robolectric.buildActivity(ActivityListview.class, intent).setup().get();
		ListView songs = list.songList;
		assertEquals(4, songs.getAdapter().getCount());
		View row = songs.getAdapter().getView(0, null, songs);
		assertEquals("小星星", ((TextView) row.findViewById(R.id.song_name)).getText().toString());
	}
}
