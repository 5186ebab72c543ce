/*
 * Pairs one sliced bitmap with its grid index, which SpriteSheetSlicer sets to row * columns +
 * column.
 */
package com.lorlenor.chinabud.style;

import android.graphics.Bitmap;

// 保存切割后bitmap的属性
public class BitmapTile {
	public int index = 0; // 下标
	public Bitmap bitmap = null; // bitmap信息
}
