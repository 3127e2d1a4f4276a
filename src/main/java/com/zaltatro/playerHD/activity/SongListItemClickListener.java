/*
 * Opens the item menu for a clicked song row by giving the view and its tag to showMenuFor. The
 * tag must be an Integer, or the cast fails.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SongListItemClickListener implements OnClickListener {

    final BaseSongListActivity activity;

    SongListItemClickListener(BaseSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // the view's tag holds the item's position
        activity.showMenuFor(v, (Integer) v.getTag());
    }
}
