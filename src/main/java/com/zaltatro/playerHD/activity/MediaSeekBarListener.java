/*
 * Volume slider listener. Each change applies the popup's current volume and cancels any pending
 * close. Releasing the thumb restarts a 3-second timer that sends message 91, which closes the
 * popup.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.widget.SeekBar;

import com.zaltatro.playerHD.utils.AppUtils;

final class MediaSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  MediaSeekBarListener(MediaActivity paramMediaActivity)
  {
    activity = paramMediaActivity;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    AppUtils.setMediaVolume((Context)this.activity, this.activity.volumePopup.getVolume());
    this.activity.uiHandler.removeMessages(91);
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // Removing the message before sending keeps only one close timer pending.
    this.activity.uiHandler.removeMessages(91);
    this.activity.uiHandler.sendEmptyMessageDelayed(91, 3000L);
  }

  final MediaActivity activity;
}
