/*
 * On the dialog button, sends the whole task to the background instead of finishing it, then asks
 * for the mini desktop lyric if that mode is enabled.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaltatro.playerHD.config.PlayerSettings;

final class MinimizeDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MediaActivity activity;

  MinimizeDialogClickListener(MediaActivity mediaActivity)
  {
	    activity = mediaActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
	  // Passing true moves the task back even when this activity is not the task's root.
	  activity.moveTaskToBack(true);
	if (PlayerSettings.isDesktopLyricMode(activity))
		activity.sendBroadcast(new Intent("com.kugouhd.android.music.showminilyric"));
  }
}
