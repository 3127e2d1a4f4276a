/*
 * Shows the queue popup anchored on the queue button and scaled to 1.4.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScaleUpClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  ScaleUpClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    MediaActivity.showQueuePopup(activity, activity.queueButton, 1.4F);
  }
}
