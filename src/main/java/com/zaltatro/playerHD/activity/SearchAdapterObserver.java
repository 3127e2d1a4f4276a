/*
 * Observer on the search adapter that shows noResultText when the adapter holds no songs and hides
 * it otherwise. Invalidation is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;
import android.view.View;

final class SearchAdapterObserver extends DataSetObserver {

    final BaseListSearchActivity activity;
    
    SearchAdapterObserver(BaseListSearchActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onChanged() {
        // A null searchAdapter counts as zero songs, and a null noResultText is skipped, so either
        // one may be absent.
        int count = activity.searchAdapter == null ? 0
                : activity.searchAdapter.getSongCount();

        if (count == 0) {
            if (activity.noResultText != null) {
            	activity.noResultText.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.noResultText != null) {
            	activity.noResultText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInvalidated() {

    }

}
