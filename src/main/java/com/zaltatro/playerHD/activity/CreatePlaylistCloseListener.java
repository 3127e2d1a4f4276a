/*
 * Click listener that closes the create-and-add dialog by finishing its activity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CreatePlaylistCloseListener implements View.OnClickListener {
    final DialogCreatePlaylistAndAddActivity createPlaylistActivity;

    CreatePlaylistCloseListener(DialogCreatePlaylistAndAddActivity activity) {
        createPlaylistActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.createPlaylistActivity.finish();
    }
}
