/*
 * On long press, converts the flat position into group and child and lets the adapter update its
 * menu for that item, except in group 0.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

/**
 * 长按列表事件处理器
 */
final class DialogAddToLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final DialogAddToActivity activity;

	DialogAddToLongClickListener(DialogAddToActivity activity2) {
		activity = activity2;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		long packedPosition = activity.expandableListView
				.getExpandableListPosition(position);
		int groupPosition = ExpandableListView
				.getPackedPositionGroup(packedPosition);
		int childPosition = ExpandableListView
				.getPackedPositionChild(packedPosition);

		if (groupPosition != 0)
			activity.listAdapter.updateMenu(groupPosition, childPosition);

		// Returning true consumes the long press so no click follows it.
		return true;
	}
}
