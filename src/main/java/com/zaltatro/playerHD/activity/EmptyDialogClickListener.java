/*
 * Dialog button listener with an empty click handler; it only stores the activity reference passed
 * to its constructor.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MediaActivity activity;

  EmptyDialogClickListener(MediaActivity mediaActivity)
  {
	    activity = mediaActivity;
  }

  /**
   * Does nothing for any button; the dialog and which arguments are ignored.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
