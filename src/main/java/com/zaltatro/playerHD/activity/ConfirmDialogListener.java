/*
 * Handles a dialog button click by calling AudioListActivity.sendSongsToEdit, whichever button was
 * pressed and with no check of the dialog.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final AudioListActivity activity;

    ConfirmDialogListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioListActivity target = this.activity;
        long playlistId = this.activity.playlistId;
        target.sendSongsToEdit();
    }
}
