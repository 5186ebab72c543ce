/*
 * An ImageView that can only be created in code, since it has no constructor for XML inflation.
 */
package com.lorlenor.chinabud.style;

import android.content.Context;
import android.widget.ImageView;

public class IconView extends ImageView {

	public IconView(Context context) {
		super(context);
	}
}
