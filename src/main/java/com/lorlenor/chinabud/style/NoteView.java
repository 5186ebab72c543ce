/*
 * A plain View that the games place, tag with a tick and listen to for taps.
 */
package com.lorlenor.chinabud.style;

import android.content.Context;
import android.view.View;

public class NoteView extends View {

	public NoteView(Context context) {
		super(context);
	}
}
