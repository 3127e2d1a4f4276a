/*
 * Moves the page scroller when one of three scroll actions is broadcast, either showing it,
 * jumping to page two or hiding it; other actions are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScrollBroadcastReceiver extends BroadcastReceiver
{
  final MediaActivity activity;

  ScrollBroadcastReceiver(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Each matched action returns at once, so at most one scroller call runs per broadcast.
    if (action.equals("com.kugouhd.android.scroll_toggle"))
    {
      activity.showPageScroller();
      return;
    }
    if (action.equals("com.kugouhd.android.scroll_to_right_side"))
    {
      activity.pageScroller.showPageTwo();
      return;
    }
    if (action.equals("com.kugouhd.android.scroll_to_left_side"))
    {
      activity.hidePageScroller();
      return;
    }
  }
}
