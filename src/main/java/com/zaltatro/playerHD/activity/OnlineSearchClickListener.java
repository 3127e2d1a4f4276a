/*
 * Click handler for the search button: it starts an online search or shows the offline toast.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.StatType;

final class OnlineSearchClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    OnlineSearchClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The search counter is bumped before the online check, so offline clicks are counted too.
        StatType.SEARCH.count++;
        if (!KugouApplicationHD.isOnlineMode()) {
            this.activity.showToast(R.string.offline_tips);
            return;
        }
        // The result list is enabled and focus moves from the text box to the button before the
        // search runs.
        this.activity.getListView().setEnabled(true);
        this.activity.searchButton4.requestFocus();
        this.activity.doSearch();
    }
}
