/*
 * Shows the queue popup anchored on the playing bar layout at the normal scale of 1.0.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScaleResetClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  ScaleResetClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    MediaActivity.showQueuePopup(activity, activity.playingBarLayout, 1.0F);
  }
}
