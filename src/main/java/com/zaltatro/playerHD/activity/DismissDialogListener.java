/*
 * Handles a dialog button click by doing nothing, so the click changes no activity state.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final AudioListActivity activity;

    DismissDialogListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
