/*
 * Data-set observer bound to the search activity. Its change and invalidation callbacks both do
 * nothing, so registering it does not change the screen.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

final class EmptyDataObserver extends DataSetObserver {
    final SearchResultActivity activity;

    EmptyDataObserver(SearchResultActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
    }
}
