/*
 * Click handler for history tags, whose view tag holds the text. A tag equal to the clear-history
 * string wipes the stored history; any other tag is put in the search box and searched when
 * online.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;

final class HistoryTagClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    HistoryTagClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String tagName = (String) v.getTag();
        // Clearing removes the history folder on disk, the static searchHistory list and
        // historyItems, so all three stay in step.
        if (this.activity.getApplicationContext().getResources().getString(R.string.search_result_clear_history).equals(tagName)) {
            FileUtils.deleteRecursively(StoragePaths.historyDir);
            SearchResultActivity.searchHistory.clear();
            this.activity.historyItems = new String[0];
            this.activity.searchEdit.dismissDropDown();
            return;
        }
        // The text is set before the online check, so the box shows the tag even when offline.
        this.activity.searchEdit.setText(tagName);
        if (!KugouApplicationHD.isOnlineMode()) {
            this.activity.showToast(R.string.offline_tips);
            return;
        }
        // textChanging suppresses the suggestion drop-down for the text just set.
        this.activity.textChanging = true;
        this.activity.doSearch();
    }
}
