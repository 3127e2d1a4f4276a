/*
 * A seek-complete listener registered by PlaybackEngine.play; it only keeps a reference to the
 * engine.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.core.SeekCompleteListener;

final class PlayerStateListener implements SeekCompleteListener {
   final PlaybackEngine controller;

   PlayerStateListener(final PlaybackEngine controller) {
      this.controller = controller;
   }
}
