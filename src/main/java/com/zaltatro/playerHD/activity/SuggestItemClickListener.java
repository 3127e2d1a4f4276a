/*
 * Handles a tap on a drop-down entry: the last history entry clears the history, and any other
 * entry starts a search when online.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SuggestItemClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The last item of the history list is the "clear history" entry
        if (this.activity.historyItems == null || position + 1 != this.activity.historyItems.length) {
            // Example: with 5 history items, position 4 clears and positions 0 to 3 search; a null
            // historyItems means every tap searches. textChanging below suppresses suggestions for
            // that search.
            if (!KugouApplicationHD.isOnlineMode()) {
                this.activity.showToast(R.string.offline_tips);
                return;
            }
            this.activity.textChanging = true;
            this.activity.doSearch();
            return;
        }
        // Clearing deletes the history folder, empties historyItems and closes the drop-down.
        FileUtils.deleteRecursively(StoragePaths.historyDir);
        this.activity.historyItems = new String[0];
        this.activity.searchEdit.dismissDropDown();
    }
}
