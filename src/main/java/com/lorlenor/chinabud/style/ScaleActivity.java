/*
 * Plain stand-in for game mode 0, which this source does not hold and nothing in it selects.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;

public class ScaleActivity extends Activity {
}
