/*
 * Handles the end of a track for PlaybackEngine. It marks the song as played to the end, sets the
 * shared player state to 5, holds the service wake lock for 30 seconds, sends messages 1 and 2 to
 * the engine's handler and raises the play statistics.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.core.CompletionListener;

final class PlayStartListener implements CompletionListener {
   final PlaybackEngine controller;

   PlayStartListener(final PlaybackEngine controller) {
      this.controller = controller;
   }

   @Override
   public final void onCompletion() {
      KugouPlaybackService.markPlayedToEnd(this.controller.service);
      KugouPlaybackService.playerState = 5;
      this.controller.service.wakeLock.acquire(30000L);
      // The handler is dereferenced here, so PlaybackEngine.setHandler must have been called
      // before any track can complete.
      this.controller.handler.sendEmptyMessage(1);
      this.controller.handler.sendEmptyMessage(2);
      final StatType playCount = StatType.PLAY_COUNT;
      ++playCount.count;
      // Music type 3, which PlaybackServiceStub.playChannelSongs sets, also counts a radio song
      // and records a channel-listen click report.
      if (this.controller.service.getMusicType() == 3) {
         final StatType radioSongs = StatType.RADIO_SONGS;
         ++radioSongs.count;
         ServiceBridge.addRecord(new ClickReport(this.controller.service, StatEvent.CLICK_LISTENCHANEL));
      }

      this.controller.ready = true;
   }
}
