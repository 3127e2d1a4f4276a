/*
 * Keeps LyricOptionAdapter's checked-state list in step with checkbox clicks. The clicked box's
 * Integer tag, set in getView, names the row whose entry is overwritten with the box's new state.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.CheckBox;

final class LyricCheckListener implements View.OnClickListener {
    final LyricOptionAdapter adapter;

    LyricCheckListener(LyricOptionAdapter lyricOptionAdapter) {
        this.adapter = lyricOptionAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Clicks on anything other than a CheckBox are ignored.
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            int intValue = ((Integer) checkBox.getTag()).intValue();
            if (checkBox.isChecked()) {
                this.adapter.checkedStates.set(intValue, true);
            } else {
                this.adapter.checkedStates.set(intValue, false);
            }
        }
    }
}
