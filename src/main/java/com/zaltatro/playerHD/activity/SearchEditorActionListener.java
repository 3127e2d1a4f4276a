/*
 * Runs a search when the keyboard's action key is pressed, but only if the box's IME option is the
 * search action.
 */
package com.zaltatro.playerHD.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.statistics.StatType;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultActivity activity;

    SearchEditorActionListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, and the box's configured option is checked, not
        // actionId. Returning false in both cases leaves the default keyboard handling in place.
        if (this.activity.searchEdit.getImeOptions() != 3) {
            return false;
        }
        StatType.SEARCH.count++;
        this.activity.getListView().setEnabled(true);
        this.activity.searchButton4.requestFocus();
        this.activity.doSearch();
        return false;
    }
}
