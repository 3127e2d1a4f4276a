/*
 * Shows the volume popup anchored on the playing bar's voice layout.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class SecondaryViewToggleListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  SecondaryViewToggleListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    MediaActivity.showVolumePopupAt(activity, activity.playingBarVoiceLayout);
  }
}
