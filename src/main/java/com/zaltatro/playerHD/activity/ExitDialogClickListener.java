/*
 * Dialog button listener that exits the whole app through MediaActivity.exitApp, whatever button
 * index is reported.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MediaActivity activity;

  ExitDialogClickListener(MediaActivity mediaActivity)
  {
	    activity = mediaActivity;
  }

  /**
   * The which argument is ignored, so every button wired to this listener exits.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.exitApp();
  }
}
