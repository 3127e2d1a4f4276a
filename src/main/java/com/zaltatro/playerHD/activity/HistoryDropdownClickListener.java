/*
 * Click handler that opens the search history as a drop-down, but only while the search box is
 * empty. With text in the box, a click does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.adapter.SearchHintAdapter;

final class HistoryDropdownClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    HistoryDropdownClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // With the box empty, keyCleared makes any in-flight page result be dropped, the recommend
        // view returns and history is reloaded into historyItems.
        if (this.activity.pendingKeyword == null || "".equals(this.activity.pendingKeyword)) {
            this.activity.keyCleared = true;
            this.activity.showRecommend();
            this.activity.loadSearchHistory();
            // A null history becomes an empty array so the hint adapter is never built with null.
            if (this.activity.historyItems == null) {
                this.activity.historyItems = new String[0];
            }
            this.activity.suggestAdapter = new SearchHintAdapter(this.activity.getApplicationContext(), this.activity.historyItems, this.activity.footerClickListener);
            this.activity.searchEdit.setAdapter(this.activity.suggestAdapter);
            this.activity.searchEdit.showDropDown();
        }
    }
}
