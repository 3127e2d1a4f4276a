/*
 * Opens or closes the per-row menu on a long press in the download manager list, but only for
 * child rows of group 1.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

final class DownloadLongClickListener implements AdapterView.OnItemLongClickListener {
	final DownloadManagerActivity activity;
	DownloadLongClickListener(DownloadManagerActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the flat list position to a packed group and child position. Group headers give
		// a child of -1, which the childPos >= 0 test filters out.
		long pos = activity.expandList.getExpandableListPosition(position);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		if (groupPos == 1 && childPos >= 0) {
			activity.adapter.toggleMenu(groupPos, childPos);
		}
		
		// Returning true consumes every long press, including those on rows that get no menu.
		return true;
	}

}
