/*
 * Toggles the left-side menu under a tapped row, then scrolls the list so that an opened menu near
 * the bottom stays in view. It shares state with SearchResultAdapter: which row is expanded,
 * whether a menu is open, which of the two menu modes is active, and the menu's direction. Setting
 * these and calling notifyDataSetChanged lets the adapter redraw the row with its menu. Nothing
 * happens when the left menu is empty.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHDyy.R;

/** item右侧按钮监听（菜单滑出） */
final class MenuScrollClickListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	MenuScrollClickListener(final SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		SearchResultAdapter searchResultAdapter = adapter;
		SearchResultAdapter searchResultAdapter2 = adapter;
		// Records whether no menu was open before this tap; the scroll rules below differ for a
		// freshly opened menu and one already open.
		boolean wasCollapsed = true;
		if (searchResultAdapter.menuExpanded) {
			wasCollapsed = false;
		}
		BaseListActivity baseListActivity = (BaseListActivity) searchResultAdapter2.activity.getActivity();
		if (adapter.leftMenu == null || adapter.leftMenu.size() <= 0) {
			return;
		}
		adapter.menuAdapter.setMenu(adapter.leftMenu);
		int intValue = (Integer) view.getTag(R.id.audio_list_adapter_position);
		// A different row, or a row showing the first-mode menu, opens the second-mode menu;
		// tapping the same row again in the second mode flips it between open and closed.
		if (adapter.expandedPosition != intValue || adapter.menuPosition == SearchResultAdapter.MODE_FIRST) {
			adapter.menuExpanded = true;
			adapter.menuPosition = SearchResultAdapter.MODE_SECOND;
		} else {
			SearchResultAdapter searchResultAdapter3 = adapter;
			if (adapter.menuExpanded) {
				wasCollapsed = false;
			}
			searchResultAdapter3.menuExpanded = wasCollapsed;
		}
		adapter.expandedPosition = intValue;
		adapter.menuDirection = "left";
		adapter.notifyDataSetChanged();
		ListView listView = baseListActivity.getListView();
		int height = listView.getHeight();//获取ListView的高度
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		View childFirst = listView.getChildAt(0);
		View childLast = listView.getChildAt(listView.getChildCount() - 1);//拿到选在子View的最后一个子View
		// The popped view is looked up one child past the tapped position, counted from the first
		// visible row.
		View childPop = listView.getChildAt((intValue + 1) - firstVisiblePosition);
		// 展开的菜单靠近列表底部时，调整列表的选中位置
		if (adapter.menuExpanded) {
			// Adjusts only when the space below that view is no more than its own height.
			if ((height - childPop.getBottom()) <= childPop.getHeight()) {
				if (wasCollapsed) {
					if (childPop.getBottom() < height) {
						if (((childFirst.getBottom() + height) - childLast.getTop()) >= childPop.getHeight()) {
							listView.setSelection(firstVisiblePosition + 1);
						} else {
							listView.setSelection(firstVisiblePosition + 2);
						}
					} else if (((childFirst.getBottom() + height) - childLast.getTop()) >= childPop.getHeight()) {
						listView.setSelection(firstVisiblePosition + 2);
					} else {
						listView.setSelection(firstVisiblePosition + 3);
					}
				} else if (childPop.getBottom() < height) {
					if (((childFirst.getBottom() + height) - childLast.getTop()) + 10 >= childPop.getHeight()) {
						listView.setSelection(firstVisiblePosition);
					}
				} else if (((((childFirst.getBottom() + height) - childLast.getTop()) / 2) + 10) >= childPop.getHeight()) {
					listView.setSelection(firstVisiblePosition);
				} else if (((childFirst.getBottom() + height) - childLast.getTop()) + 10 >= childPop.getHeight()) {
					listView.setSelection(firstVisiblePosition + 1);
				}
			}
		}
	}
}
