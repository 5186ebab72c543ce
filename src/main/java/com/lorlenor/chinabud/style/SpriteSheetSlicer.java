package com.lorlenor.chinabud.style;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SpriteSheetSlicer {

	/**
	 * 按列切割图片并缩放，结果存入GlobalState.tiles
	 * 
	 * @param bitmap
	 *            图片
	 * @param columns
	 *            要切割的列
	 * @param rows
	 *            要切割的行
	 * @param realWidth
	 *            缩放的宽
	 * @param realHeight
	 *            缩放的高
	 */
	public static void sliceBitmap(Bitmap bitmap, int columns, int rows,
			int realWidth, int realHeight) {

		// 计算存储区域大小
		int sliceCount = rows * columns;
		GlobalState.tiles = new ArrayList<BitmapTile>(
				sliceCount);

		// 获取图片的宽高
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// 计算切割的宽，保证为整数
		int sliceWidth = bitmapWidth / columns;

		// 开始切割图片，每一块都取整张图片的高度
		for (int row = 0; row < rows; ++row) {
			for (int column = 0; column < columns; ++column) {
				// 创建切割后的对象
				BitmapTile bitmapTile = new BitmapTile();
				// 数组下标
				bitmapTile.index = row * columns + column;

				// 截取当前列的图片
				Bitmap dst = Bitmap.createBitmap(bitmap, column * sliceWidth,
						0, sliceWidth, bitmapHeight);
				bitmapTile.bitmap = ShowTimeActivity
						.scaleBitmap(dst, realWidth,
								realHeight);
				// 存储
				GlobalState.tiles.add(bitmapTile);
			}
		}

	}

}
