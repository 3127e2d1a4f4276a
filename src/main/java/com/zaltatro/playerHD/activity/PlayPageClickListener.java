package com.zaltatro.playerHD.activity;

import android.view.View;

final class PlayPageClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayPageClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    // A tap on the play page shows or hides the lyric panel, as a tap on its main content does.
    activity.toggleLyricPanel();
  }
}
