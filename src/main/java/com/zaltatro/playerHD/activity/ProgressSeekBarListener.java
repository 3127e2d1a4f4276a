/*
 * Turns drags on the progress bar into seeks on the playback service. While the user drags, the
 * target position is computed and shown as a time tip. On release it seeks, refreshes the lyric
 * lines and clears the drag state.
 */
package com.zaltatro.playerHD.activity;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.zaltatro.android.lyric.LyricManager;

/**
* 播放进度栏，拖到代码。
*/
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final MediaActivity activity;

   ProgressSeekBarListener(MediaActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       this.activity.seekFromUser = fromUser;
       if (this.activity.seekFromUser) {
           // Progress is on a 0 to 1000 scale: with songDuration 240000 and progress 500,
           // seekPosition is 120000 and the tip receives 120.
           this.activity.seekPosition = this.activity.songDuration * progress / 1000L;
           MediaActivity.showTimeTip(this.activity, this.activity.seekPosition / 1000L);
       }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
       MediaActivity.resetSeekTime(this.activity);
       this.activity.trackingTouch = true;
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
       try {
           if (this.activity.seekFromUser && this.activity.playbackService != null) {
               // The target also goes through seekToGuarded together with the bar's secondary
               // progress before reaching the service.
               this.activity.playbackService.seekTo(MediaActivity.seekToGuarded(this.activity,
                       this.activity.seekPosition, seekBar.getSecondaryProgress()));
               LyricManager.getInstance().refreshLines();
               if (!this.activity.trackingTouch) {
                   this.activity.refreshProgress();
               }
           }
       } catch (RemoteException e) {
       }

       // Drag state is cleared after every release, including when no seek was made or the service
       // threw.
       this.activity.seekFromUser = false;
       this.activity.seekPosition = -1L;
       this.activity.trackingTouch = false;
   }
}
