/*
 * Relays the platform MediaPlayer prepared callback to the adapter's PreparedListener; if none is
 * set, the event is ignored.
 */
package com.zaltatro.playerHD.core;

import android.media.MediaPlayer;

final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayerAdapter adapter;

    PreparedDispatcher(SystemMediaPlayerAdapter systemMediaPlayerAdapter) {
        this.adapter = systemMediaPlayerAdapter;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (this.adapter.preparedListener != null) {
            this.adapter.preparedListener.onPrepared();
        }
    }
}
