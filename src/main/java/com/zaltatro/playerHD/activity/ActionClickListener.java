/*
 * Reacts to a click on its view by asking AudioListActivity to open the add-to-playlist screen,
 * with nothing read from the clicked view.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final AudioListActivity activity;

    ActionClickListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openAddToPlaylist();
    }
}
