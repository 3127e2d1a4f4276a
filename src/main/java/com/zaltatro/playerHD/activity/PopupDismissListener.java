/*
 * When a popup is dismissed, it posts message 92 to the activity's UI handler after a 300 ms
 * delay.
 */
package com.zaltatro.playerHD.activity;

import android.widget.PopupWindow;

final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final MediaActivity activity;

  PopupDismissListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onDismiss()
  {
    activity.uiHandler.sendEmptyMessageDelayed(92, 300L);
  }
}
