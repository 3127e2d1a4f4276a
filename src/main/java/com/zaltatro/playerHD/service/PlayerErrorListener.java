/*
 * Handles player errors for PlaybackEngine. Codes 1 and 100 replace the player and schedule a
 * retry, while any other code is only logged and reported as unhandled.
 */
package com.zaltatro.playerHD.service;

import android.util.Log;

import com.zaltatro.playerHD.core.ErrorListener;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

final class PlayerErrorListener implements ErrorListener {
   final PlaybackEngine controller;

   PlayerErrorListener(final PlaybackEngine controller) {
      this.controller = controller;
   }

   @Override
   public final boolean onError(final int what, final int extra) {
      boolean handled = false;
      switch(what) {
      case 1:
      case 100:
         // recreate the player and schedule a retry
         AppLog.debug("errorListener");
         this.controller.playing = false;
         this.controller.player.pause();
         // initPlayer swaps in a fresh adapter, so the pause above acts on the old player and
         // every later call uses the new one.
         this.controller.initPlayer();
         this.controller.player.acquireWakeLock(this.controller.service);
         // Message 3 reaches the engine's handler two seconds later; setHandler must have been
         // called before an error arrives.
         this.controller.handler.sendMessageDelayed(this.controller.handler.obtainMessage(3), 2000L);
         KugouPlaybackService.showToast(this.controller.service, this.controller.service.getString(R.string.info_play_failure_unsupported));
         handled = true;
         break;
      default:
         Log.d("MultiPlayer", "Error: " + what + "," + extra);
      }

      return handled;
   }
}
