/*
 * Starts ActivityListview.nextIntent for a result with request code 0; the intent is read when the
 * runnable runs, not when it is built.
 */
package com.lorlenor.chinabud.style;

class StartActivityForResultRunnable implements Runnable {
	StartActivityForResultRunnable(ActivityListview listview) {
		this.listview = listview;
	}

	final ActivityListview listview;

	public void run() {
		listview.startActivityForResult(listview.nextIntent, 0);
	}
}
