/*
 * A buffering listener that PlaybackEngine registers after a successful play; it only keeps a
 * reference to the engine.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.core.BufferingListener;

final class PlayerCallback implements BufferingListener {
   final PlaybackEngine controller;

   PlayerCallback(final PlaybackEngine controller) {
      this.controller = controller;
   }
}
