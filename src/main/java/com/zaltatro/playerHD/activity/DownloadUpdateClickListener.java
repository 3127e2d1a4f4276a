/*
 * Handles the update dialog's button by showing dialog 7 and handing the activity's update URL and
 * a target file path to ServiceBridge.notifyDownloaded.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.service.ServiceBridge;

final class DownloadUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final MediaActivity activity;

  DownloadUpdateClickListener(MediaActivity mediaActivity)
  {
	    activity = mediaActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    activity.showDialog(7);
    // The target path is plain string concatenation, so any separator must already end marketDir.
    ServiceBridge.notifyDownloaded(activity.updateUrl, StoragePaths.marketDir + "KugouPlayer.apk");
  }
}
