/*
 * Click handler for the search box's clear button. It empties the box, shows the recommend view
 * and puts focus back on the box.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    ClearSearchClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.searchEdit.setText((CharSequence) null);
        // keyCleared set true makes a page fetch still running in LocalHandler drop its result
        // instead of posting it to the UI.
        this.activity.keyCleared = true;
        this.activity.showRecommend();
        this.activity.searchEdit.requestFocus();
        this.activity.searchEdit.setFocusable(true);
        this.activity.searchEdit.findFocus();
    }
}
