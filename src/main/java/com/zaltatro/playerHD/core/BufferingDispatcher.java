package com.zaltatro.playerHD.core;

import android.media.MediaPlayer;

/**
 * Receives buffering-progress callbacks from a platform MediaPlayer on behalf of a
 * SystemMediaPlayerAdapter and checks the adapter's current bufferingListener on each update.
 */
final class BufferingDispatcher implements MediaPlayer.OnBufferingUpdateListener {
    final SystemMediaPlayerAdapter adapter;

    BufferingDispatcher(SystemMediaPlayerAdapter systemMediaPlayerAdapter) {
        this.adapter = systemMediaPlayerAdapter;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The listener is read at every callback, so a listener set later on the adapter is seen
        // without re-registering this dispatcher.
        if (this.adapter.bufferingListener != null) {
            BufferingListener listener = this.adapter.bufferingListener;
        }
    }
}
