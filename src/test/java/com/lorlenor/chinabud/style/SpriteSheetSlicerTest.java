/*
 * Checks that SpriteSheetSlicer.sliceBitmap cuts a sheet into tiles in order, scales each one and
 * puts them in GlobalState.tiles. Native graphics mode is used so that pixel values can be written
 * and read back.
 */
package com.lorlenor.chinabud.style;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteSheetSlicerTest {

	@Test
	public void threeColouredColumnsBecomeThreeScaledTilesInOrder() {
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		Bitmap sheet = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		// Fills a 30 by 10 sheet with three 10-pixel-wide colour columns, so x / 10 picks the
		// colour.
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 10; y++) {
				sheet.setPixel(x, y, colors[x / 10]);
			}
		}
		// With 3 and 1 the sheet gives three tiles, each scaled to 4 wide and 6 high. Tile i must
		// carry index i, and its pixel at 2,3 must keep its column's colour.
		SpriteSheetSlicer.sliceBitmap(sheet, 3, 1, 4, 6);
		assertEquals(3, GlobalState.tiles.size());
		for (int index = 0; index < 3; index++) {
			BitmapTile tile = GlobalState.tiles.get(index);
			assertEquals(index, tile.index);
			assertEquals(4, tile.bitmap.getWidth());
			assertEquals(6, tile.bitmap.getHeight());
			assertEquals(colors[index], tile.bitmap.getPixel(2, 3));
		}
	}
}
