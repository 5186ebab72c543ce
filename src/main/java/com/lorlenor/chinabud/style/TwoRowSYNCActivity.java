/*
 * Plain stand-in for game mode 1, which this source does not hold and nothing in it selects.
 */
package com.lorlenor.chinabud.style;

import android.app.Activity;

public class TwoRowSYNCActivity extends Activity {
}
