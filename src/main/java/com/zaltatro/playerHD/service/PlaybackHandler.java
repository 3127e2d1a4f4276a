/*
 * Handles playback control messages for the service: track end, wake-lock release, skip or
 * prepare, the playing broadcast, widget refresh and stepwise volume fades. Fade state lives in
 * volume, which persists between messages. Each fade step is re-sent to service.uiHandler as
 * message 4 or 7 with a 10 ms delay.
 */
package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Message;

/**
 * Handles playback events posted to the service, including the volume fade in and fade out.
 */
final class PlaybackHandler extends Handler {
    final KugouPlaybackService service;

    /**
     * Current fade volume, kept between 0 and 1 and starting at full.
     */
    float volume = 1.0F;

    PlaybackHandler(KugouPlaybackService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // track ended
                // Moves to the next track unless repeat mode is 1, or shuffle mode is 1 with a
                // one-track queue; those cases call playNext instead. When pendingOpen is set, it
                // sends a completion broadcast and stops instead of advancing.
                if (service.repeatMode != 1
                        && (service.shuffleMode != 1 || service.queueSize != 1)) {
                    if (!service.pendingOpen) {
                        service.playNextTrack(false);
                    } else {
                        KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.playbackcomplete");
                        service.stopAndReset();
                    }
                } else {
                    service.playNext();
                }
                break;
            case 2:
                service.wakeLock.release();
                break;
            case 3:
                if (service.isPlaying) {
                    service.playNextTrack(true);
                } else {
                    service.prepareCurrentSong();
                }
                break;
            case 4: // fade in
                // A fade-in that finds playback stopped sets volume to 0 and starts playing first.
                // Each later step adds 0.01, so reaching 1.0 takes about 100 steps, roughly one
                // second at 10 ms each.
                if (!service.isPlaying()) {
                    volume = 0.0F;
                    service.mediaPlayer.setVolume(volume);
                    service.startPlaying();
                    service.uiHandler.sendEmptyMessageDelayed(4, 10L);
                    return;
                }
                volume += 0.01F;
                if (volume < 1.0F) {
                    service.uiHandler.sendEmptyMessageDelayed(4, 10L);
                } else {
                    volume = 1.0F;
                }
                service.mediaPlayer.setVolume(volume);
                break;
            case 7: // fade out down to 0.4
                if (service.isPlaying()) {
                    // Fade-out lowers the volume by 0.1 per step while playing and clamps at 0.4;
                    // from 1.0 that takes about six steps. If playback is paused, the volume is
                    // left unchanged.
                    volume -= 0.1f;
                    if (volume > 0.4f)
                        service.uiHandler.sendEmptyMessageDelayed(7, 10L);
                    else
                        volume = 0.4f;
                    service.mediaPlayer.setVolume(volume);
                }
                break;
            case 5:
                KugouPlaybackService.dispatchChange(service, "com.kugouhd.android.music.playbackplaying");
                break;
            case 6:
                service.updateAppWidget();
                break;
        }
    }
}
