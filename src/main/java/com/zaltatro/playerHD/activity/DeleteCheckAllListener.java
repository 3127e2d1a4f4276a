/*
 * Links two checkboxes in the delete dialog: checking the observed box also checks
 * playlistCheckBox. Unchecking it leaves playlistCheckBox as it was.
 */
package com.zaltatro.playerHD.activity;

import android.widget.CompoundButton;

final class DeleteCheckAllListener implements CompoundButton.OnCheckedChangeListener {

    final DialogDeleteActivity deleteActivity;

    DeleteCheckAllListener(DialogDeleteActivity activity) {
        deleteActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean flag) {
        if (flag) {
            this.deleteActivity.playlistCheckBox.setChecked(true);
        }
    }
}
