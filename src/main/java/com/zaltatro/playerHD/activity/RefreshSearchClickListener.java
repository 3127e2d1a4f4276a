/*
 * Retry handler that shows the loading view and queues a fresh page fetch on LocalHandler. It
 * replaces any fetch message still waiting, so only one is queued.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class RefreshSearchClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    RefreshSearchClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.showLoading();
        this.activity.localHandler.removeMessages(1);
        this.activity.localHandler.sendEmptyMessage(1);
    }
}
