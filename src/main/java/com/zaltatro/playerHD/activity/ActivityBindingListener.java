package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.ScrollListener;

/**
 * The page scroller's ScrollListener; it adds nothing but the activity reference.
 */
final class ActivityBindingListener
  implements ScrollListener
{
  final MediaActivity activity;

  ActivityBindingListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }
}
