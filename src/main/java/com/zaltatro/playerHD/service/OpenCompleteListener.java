/*
 * Once the player finishes preparing, it broadcasts the async-open-complete change through
 * KugouPlaybackService.notifyChange for the engine's service.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.core.PreparedListener;

final class OpenCompleteListener implements PreparedListener {
   final PlaybackEngine controller;

   OpenCompleteListener(final PlaybackEngine controller) {
      this.controller = controller;
   }

   @Override
   public final void onPrepared() {
      KugouPlaybackService.notifyChange(this.controller.service, "com.kugouhd.android.music.asyncopencomplete");
   }
}
