package com.zaltatro.playerHD.activity;

import android.view.View;

final class ClosePlaybackClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  ClosePlaybackClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    // Closes the play page by scrolling back to the content page.
    activity.pageScroller.showPageOne();
  }
}
