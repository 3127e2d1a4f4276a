/*
 * Shows the history list's header bar while adapter7 has rows, and hides it when adapter7 is null
 * or empty; invalidation changes nothing.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

import com.zaltatro.playerHDyy.R;

final class HistoryAdapterObserver extends DataSetObserver {
	final HistoryListActivity activity;

	HistoryAdapterObserver(HistoryListActivity activity2) {
		this.activity = activity2;
	}

	public void onChanged() {
		int i;
		if (activity.adapter7 == null) {
			i = 0;
		} else {
			i = activity.adapter7.getCount();
		}
		if (i == 0) {
			// 8 and 0 are View.GONE and View.VISIBLE.
			activity.findViewById(R.id.common_list_header_bar).setVisibility(8);
		} else {
			activity.findViewById(R.id.common_list_header_bar).setVisibility(0);
		}
	}

	public void onInvalidated() {
	}
}
