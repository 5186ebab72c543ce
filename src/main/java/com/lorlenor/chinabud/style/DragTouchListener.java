/*
 * Moves the congratulation icon vertically in 5-pixel steps as the finger drags. Dragging down
 * raises it, dragging up lowers it, and it wraps between the screen edges. lastY holds the y of
 * the previous move, so each move event is compared with the one before it.
 */
package com.lorlenor.chinabud.style;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class DragTouchListener implements View.OnTouchListener {
	final ActivityListview listview;

	DragTouchListener(ActivityListview listview) {
		this.listview = listview;
		lastY = 0;
	}

	int lastY;

	public boolean onTouch(View view, MotionEvent event) {
		// Masking with 0xFF keeps only the action code and drops the pointer-index bits; only move
		// events are handled.
		switch (event.getAction() & 0xFF) {
		case MotionEvent.ACTION_MOVE:
			int i = (int) event.getY();
			if (i > lastY) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.listview.congratulationIcon.getLayoutParams();
				// Wrap at the top: a negative margin restarts at screenHeight, so margin -3
				// becomes screenHeight - 5.
				if (layoutParams.topMargin < 0) {
					layoutParams.topMargin = this.listview.screenHeight;
				}
				layoutParams.topMargin = (layoutParams.topMargin - 5);
				// Removing the view and adding it back with the changed params makes the layout
				// apply the new margin.
				this.listview.backgroundLayout.removeView(this.listview.congratulationIcon);
				this.listview.backgroundLayout.addView(this.listview.congratulationIcon, layoutParams);
			} else {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.listview.congratulationIcon.getLayoutParams();
				// Wrap at the bottom: past screenHeight the margin restarts at -90, so the next
				// value is -85.
				if (layoutParams.topMargin > this.listview.screenHeight) {
					layoutParams.topMargin = (-90);
				}
				layoutParams.topMargin = (5 + layoutParams.topMargin);
				this.listview.backgroundLayout.removeView(this.listview.congratulationIcon);
				this.listview.backgroundLayout.addView(this.listview.congratulationIcon, layoutParams);
			}
			lastY = i;
			break;
		}
		// Returning false leaves the event unconsumed, so the view's other handlers still receive
		// it.
		return false;
	}
}
