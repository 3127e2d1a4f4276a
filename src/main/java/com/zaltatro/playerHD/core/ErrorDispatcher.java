/*
 * Relays platform MediaPlayer errors to the adapter's ErrorListener and returns the listener's
 * answer to MediaPlayer.
 */
package com.zaltatro.playerHD.core;

import android.media.MediaPlayer;

final class ErrorDispatcher implements MediaPlayer.OnErrorListener {
    final SystemMediaPlayerAdapter adapter;

    ErrorDispatcher(SystemMediaPlayerAdapter systemMediaPlayerAdapter) {
        this.adapter = systemMediaPlayerAdapter;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener set, it reports true, meaning the error was handled.
        boolean handled = true;
        if (this.adapter.errorListener != null) {
            handled = this.adapter.errorListener.onError(what, extra);
        }
        return handled;
    }
}
