/*
 * Runs a search for a tapped history entry. In offline mode it only shows a toast; otherwise the
 * entry text becomes both the keyword and the box text before the search starts.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class HistoryItemClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    HistoryItemClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!KugouApplicationHD.isOnlineMode()) {
            this.activity.showToast(R.string.offline_tips);
            return;
        }
        // The view is cast to TextView, so this listener must only be attached to TextView rows.
        this.activity.keyword = ((TextView) v).getText().toString();
        this.activity.hideInputMethod((Context) this.activity);
        // textChanging is raised before setText so that the suggestion step triggered by the text
        // change shows an empty list instead of cached hints.
        this.activity.textChanging = true;
        this.activity.searchEdit.requestFocus();
        this.activity.searchEdit.setText(this.activity.keyword);
        this.activity.doSearch();
        this.activity.searchEdit.clearFocus();
    }
}
