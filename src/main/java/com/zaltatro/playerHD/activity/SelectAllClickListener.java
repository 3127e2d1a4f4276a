package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class SelectAllClickListener implements View.OnClickListener {
    final AddToPlaylistActivity activity;

    SelectAllClickListener(AddToPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * The view is the select-all box, already toggled when the click arrives. Selection is
     * cleared first, so unchecking deselects every row and checking selects every listed song.
     */
    @Override
    public final void onClick(View view) {
        KugouApplicationHD app = (KugouApplicationHD) activity.getApplication();
        app.clearSelection();
        if (((CheckBox) view).isChecked()) {
            app.selectAll(activity.adapter4.getSongIds(), activity.adapter4.getPositions());
        }
        // The rows read their check state from the application's selection.
        activity.adapter4.notifyDataSetChanged();
        activity.countText.setText(activity.getString(R.string.edit_mode_title_count,
                activity.adapter4.getCount(), app.getSelectedCount()));
    }
}
