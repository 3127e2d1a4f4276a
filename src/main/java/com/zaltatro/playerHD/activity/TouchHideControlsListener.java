/*
 * Hides the soft keyboard when the view is touched and it is showing.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideControlsListener
  implements View.OnTouchListener
{
  final MediaActivity activity;

  TouchHideControlsListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (activity.keyboardShown)
      activity.hideInput();
    // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
    return false;
  }
}
