/*
 * Starts ActivityListview.nextIntent without a result; the intent is read when the runnable runs,
 * not when it is built.
 */
package com.lorlenor.chinabud.style;

class StartActivityRunnable implements Runnable {
	StartActivityRunnable(ActivityListview listview) {
		this.listview = listview;
	}

	final ActivityListview listview;

	public void run() {
		listview.startActivity(listview.nextIntent);
	}
}
