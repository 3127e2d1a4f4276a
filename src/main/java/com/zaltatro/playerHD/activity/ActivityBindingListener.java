package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.ActivityBinding;

/**
 * Implements ActivityBinding while adding nothing but the activity reference.
 */
final class ActivityBindingListener
  implements ActivityBinding
{
  final MediaActivity activity;

  ActivityBindingListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }
}
