/*
 * Receives seek-complete callbacks from a platform MediaPlayer on behalf of a
 * SystemMediaPlayerAdapter and checks the adapter's seekCompleteListener on each one.
 */
package com.zaltatro.playerHD.core;

import android.media.MediaPlayer;

final class SeekCompleteDispatcher implements MediaPlayer.OnSeekCompleteListener {
    final SystemMediaPlayerAdapter adapter;

    SeekCompleteDispatcher(SystemMediaPlayerAdapter systemMediaPlayerAdapter) {
        this.adapter = systemMediaPlayerAdapter;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        if (this.adapter.seekCompleteListener != null) {
            SeekCompleteListener listener = this.adapter.seekCompleteListener;
        }
    }
}
