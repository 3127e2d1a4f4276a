/*
 * Runtime receiver owned by MiniLyricWindow that forwards playback and lock events to it. Track
 * and play-state changes refresh the play/pause button. The islock action flips the lock by
 * reading the window's current flag. A lyric load failure shows a fixed message, and five seconds
 * later a LyricReloadTask restores the default empty text.
 */
package com.zaltatro.playerHD.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHDyy.R;

import java.util.Timer;
import java.util.TimerTask;

final class LyricActionReceiver extends BroadcastReceiver
{
  final MiniLyricWindow window;
  
  LyricActionReceiver(MiniLyricWindow paramMiniLyricWindow)
  {
    this.window = paramMiniLyricWindow;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("com.kugouhd.android.music.metachanged".equals(str))
      this.window.updatePlayButton();
    else if ("com.kugouhd.android.music.playstatechanged".equals(str))
      this.window.updatePlayButton();
    else if ("com.zaltatro.android.minilyric.islock".equals(str)){
      // The action carries no target state, so the current flag decides: a locked window gets the
      // unlocked notification with islock false, an unlocked one the locked notification with
      // true.
      if(window.locked){
        window.showNotification(R.string.mini_lyric_unlocked_title, R.string.mini_lyric_unlocked_message, R.drawable.minilyric_desktop_unlocked, false);
      }else{
        window.showNotification(R.string.mini_lyric_islock_title, R.string.mini_lyric_islock_message, R.drawable.minilyric_desktop_lock, true);
      }
    }else if ("com.kugouhd.android.music.lyrloadfail".equals(str)) {
      this.window.deskLyricView.setEmptyText("\u6b4c\u8bcd\u4e0b\u8f7d\u5931\u8d25");
      // A new Timer is made for each failure; the wrapper task cancels it after its single run so
      // the timer thread ends.
      final Timer timer = new Timer();
      final TimerTask reloadTask = new LyricReloadTask(this);
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          try {
            reloadTask.run();
          } finally {
            timer.cancel();
          }
        }
      },5000L);
    }
  }
}
