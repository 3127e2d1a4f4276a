/*
 * Dialog button listener that finishes only the MediaActivity it holds, whatever button index is
 * reported.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class FinishDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MediaActivity activity;

  FinishDialogClickListener(MediaActivity mediaActivity)
  {
	    activity = mediaActivity;
  }

  /**
   * Unlike the exit listener, this closes just this activity rather than calling exitApp.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
