package com.zaltatro.playerHD.activity;

import android.view.KeyEvent;
import android.view.View;

final class AddToPlaylistBackClickListener implements View.OnClickListener {
    final AddToPlaylistActivity activity;

    AddToPlaylistBackClickListener(AddToPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the screen without adding anything, as the back key does. A hosted screen hands the
     * key to its parent, which goes back to the playlist.
     */
    @Override
    public final void onClick(View view) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
