/*
 * Click listener with an empty handler: clicks on its view change nothing.
 */
package com.lorlenor.chinabud.style;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	public void onClick(View view) {
	}
}
