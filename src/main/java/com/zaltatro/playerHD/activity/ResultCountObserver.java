/*
 * Restyles the search history footer with the skin's download background whenever the recommend
 * adapter's data changes.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

final class ResultCountObserver extends DataSetObserver {
    final SearchResultActivity activity;

    ResultCountObserver(SearchResultActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        // A null adapter counts as empty. When empty, the foot title and divider get the
        // background; otherwise the foot background view and the divider do, so the divider is
        // restyled in both cases.
        int count = this.activity.recommendAdapter == null ? 0 : this.activity.recommendAdapter.getCount();
        if (count == 0) {
            SearchResultActivity.setBackgroundKeepPadding(this.activity.findViewById(R.id.common_search_history_foot_title), SkinDrawables.getDownloadBackground(this.activity.getApplicationContext()));
            SearchResultActivity.setBackgroundKeepPadding(this.activity.findViewById(R.id.common_divider_item_bg), SkinDrawables.getDownloadBackground(this.activity.getApplicationContext()));
            return;
        }
        SearchResultActivity.setBackgroundKeepPadding(this.activity.findViewById(R.id.common_search_history_foot_bg), SkinDrawables.getDownloadBackground(this.activity.getApplicationContext()));
        SearchResultActivity.setBackgroundKeepPadding(this.activity.findViewById(R.id.common_divider_item_bg), SkinDrawables.getDownloadBackground(this.activity.getApplicationContext()));
    }
}
