/*
 * Every message, whatever its what code, refreshes the gold display. The "glod" preference is
 * shown in goldText, and one animation set slides goldText and goldIcon in from a screen width to
 * the left while growing them from zero. A sound then plays and the list row at scrollOffset is
 * redrawn.
 */
package com.lorlenor.chinabud.style;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class ScoreHandler extends Handler
{
  final ActivityListview activity;

  ScoreHandler(ActivityListview listview)
  {
    activity = listview;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    int i = MyiApplication.preferences.getInt("glod", 0);
    activity.goldText.setText(String.valueOf(i));
    float f = -activity.screenWidth;
    Animation translateAnimation = new TranslateAnimation(f, 0.0F, 0.0F, 0.0F);
    translateAnimation.setDuration(1000L);
    // The 1 arguments are Animation.RELATIVE_TO_SELF, so the 0.5 pivots scale each view from its
    // own centre over the same 1000 ms.
    Animation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    scaleAnimation.setDuration(1000L);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setFillEnabled(false);
    animationSet.setFillAfter(false);
    activity.goldText.startAnimation(animationSet);
    activity.playSound(0);
    activity.goldIcon.startAnimation(animationSet);
    // Refresh the affected row of the song list
    View childView = activity.songList.getChildAt(activity.scrollOffset - activity.songList.getFirstVisiblePosition());
    activity.songList.getAdapter().getView(activity.scrollOffset, childView, activity.songList);
  }
}
