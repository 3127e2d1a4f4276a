/*
 * Toggles the menu panel and restarts a 5-second timer that posts message 26 to the UI handler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ShowControlsClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  ShowControlsClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    activity.toggleMenuPanel();
    // Removing any pending message 26 first means each click restarts the timer instead of
    // stacking messages.
    activity.uiHandler.removeMessages(26);
    activity.uiHandler.sendEmptyMessageDelayed(26, 5000L);
  }
}
