/*
 * Relays the platform MediaPlayer end-of-playback callback to the adapter's CompletionListener,
 * dropping the MediaPlayer argument. If no listener is set, the event is ignored.
 */
package com.zaltatro.playerHD.core;

import android.media.MediaPlayer;

final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
    final SystemMediaPlayerAdapter adapter;

    CompletionDispatcher(SystemMediaPlayerAdapter systemMediaPlayerAdapter) {
        this.adapter = systemMediaPlayerAdapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.adapter.completionListener != null) {
            this.adapter.completionListener.onCompletion();
        }
    }
}
