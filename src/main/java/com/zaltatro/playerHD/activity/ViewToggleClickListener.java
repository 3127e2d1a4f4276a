/*
 * Shows the volume popup anchored on the voice button.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ViewToggleClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  ViewToggleClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    MediaActivity.showVolumePopupAt(activity, activity.voiceButton);
  }
}
