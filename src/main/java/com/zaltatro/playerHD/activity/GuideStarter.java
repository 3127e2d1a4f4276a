package com.zaltatro.playerHD.activity;

import android.content.Intent;

/**
 * Opens the first-run guide over the main screen. GuideActivity starts MediaActivity again when
 * the guide is dismissed.
 */
final class GuideStarter
{
  final MediaActivity activity;

  GuideStarter(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
    // The guide runs in its own window, not inside one of the embedded screens.
    activity.startActivityUnchecked(new Intent(activity, GuideActivity.class));
  }
}
