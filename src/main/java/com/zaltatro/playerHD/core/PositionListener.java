/*
 * Receives AudioTrack periodic notifications and moves the player's position counters forward.
 */
package com.zaltatro.playerHD.core;

import android.media.AudioTrack;

import com.zaltatro.playerHD.utils.AppLog;

final class PositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final FFMpegPlayer player;

    PositionListener(FFMpegPlayer fFMpegPlayer) {
        this.player = fFMpegPlayer;
    }

    @Override
    public final void onMarkerReached(AudioTrack track) {
    }

    @Override
    public final void onPeriodicNotification(AudioTrack track) {
        // Each notification stands for 50 ms played, because playAudio sets the period to
        // sampleRate/20 frames.
        this.player.positionMs += 50.0d;
        this.player.offsetMs += 50.0d;
        // Clears the completion flag once no more than 100 ms remains unplayed, which ends the
        // wait in onWriteCompleted. Example: writtenMs 10054 and offsetMs 9960 leave 94, so the
        // flag is cleared.
        if (this.player.writeCompleted && this.player.writtenMs - this.player.offsetMs <= 100.0d) {
            this.player.writeCompleted = false;
            AppLog.debugWithTag("FFMpegMediaPlayer", "MEDIA_PLAYBACK_COMPLETE3");
        }
    }
}
