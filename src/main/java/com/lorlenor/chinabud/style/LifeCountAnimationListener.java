/*
 * When the attached animation ends, writes MyiApplication.lifeCount into the list screen's life
 * text, so the number changes only after the animation finishes.
 */
package com.lorlenor.chinabud.style;

import android.view.animation.Animation;

class LifeCountAnimationListener implements Animation.AnimationListener {
	LifeCountAnimationListener(ActivityListview listview) {
		this.listview = listview;
	}

	final ActivityListview listview;

	public void onAnimationEnd(Animation animation) {
		listview.lifeText.setText(String.valueOf(MyiApplication.lifeCount));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
