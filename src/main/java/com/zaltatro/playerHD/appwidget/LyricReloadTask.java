/*
 * Timer task that resets the lyric view's empty text to the appwidget_lrc string, reaching the
 * view and context through the receiver's window.
 */
package com.zaltatro.playerHD.appwidget;

import com.zaltatro.playerHDyy.R;

import java.util.TimerTask;

final class LyricReloadTask extends TimerTask
{
  final LyricActionReceiver receiver;
  
  LyricReloadTask(LyricActionReceiver paramLyricActionReceiver)
  {
    this.receiver = paramLyricActionReceiver;
  }
  
  @Override
  public final void run()
  {
    this.receiver.window.deskLyricView.setEmptyText(this.receiver.window.context.getResources().getString(R.string.appwidget_lrc));
  }
}
