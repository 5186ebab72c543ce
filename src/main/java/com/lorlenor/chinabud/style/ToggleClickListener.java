/*
 * Alternates on each click. When toggled is false, the click only sets it. Otherwise it cancels
 * discIcon's animation, clears titleText and the gameRunning, gameActive and toggled flags, and
 * removes gameRunnable from gameHandler before dropping it.
 */
package com.lorlenor.chinabud.style;

import android.view.View;

class ToggleClickListener
  implements View.OnClickListener
{
  final ActivityListview activity;

  ToggleClickListener(ActivityListview listview)
  {
    activity = listview;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.toggled)
    {
      activity.toggled = true;
      return;
    }
    activity.discIcon.getAnimation().cancel();
    activity.titleText.setText("");
    activity.gameRunning = false;
    activity.gameActive = false;
    activity.toggled = false;
    activity.gameHandler.removeCallbacks(activity.gameRunnable);
    activity.gameRunnable = null;
  }
}
