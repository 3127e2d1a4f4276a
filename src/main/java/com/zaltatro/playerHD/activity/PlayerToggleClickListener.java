/*
 * Player toggle button that switches the page scroller between pages, with no click report
 * recorded.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class PlayerToggleClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayerToggleClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    activity.pageScroller.toggle();
  }
}
