/*
 * Previous-song button handler that calls playPrevious without recording a click report.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class PreviousClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PreviousClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    activity.playPrevious();
  }
}
