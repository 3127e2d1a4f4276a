/*
 * Toggles the right-side popup menu for a tapped song row. When a newly opened menu would run past
 * the bottom of the list, it scrolls the list up by the hidden amount. The menu is chosen by song
 * type and loaded into the adapter's menu adapter. Expansion state, menu mode, direction and the
 * applied scroll offset are written into SearchResultAdapter, which redraws on
 * notifyDataSetChanged. Nothing happens if the current menu is empty or the view has no tag.
 */
package com.zaltatro.playerHD.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

/** item弹出按钮监听 */
final class SongItemClickListener implements View.OnClickListener {

	final SearchResultAdapter adapter;

	SongItemClickListener(final SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		SearchResultAdapter searchResultAdapter = adapter;
		SearchResultAdapter searchResultAdapter2 = adapter;
		// True when no menu was open before this tap; only a newly opened menu triggers the scroll
		// below.
		boolean wasCollapsed = true;
		if (searchResultAdapter.menuExpanded) {
			wasCollapsed = false;
		}
		BaseListActivity baseListActivity = (BaseListActivity) searchResultAdapter2.activity.getActivity();
		if (adapter.currentMenu == null || adapter.currentMenu.size() <= 0) {
			return;
		}
		if (view != null && view.getTag() != null) {
			int intValue = (Integer) view.getTag();
			if (((KGSong) adapter.songs.get(intValue)).getType() == 0) {
				adapter.currentMenu = adapter.localMenu;
			} else if (((KGSong) adapter.songs.get(intValue)).getType() == 1) {
				adapter.currentMenu = adapter.netMenu;
			}
			adapter.menuAdapter.setMenu(adapter.currentMenu);
			// A different row, or a row showing the second-mode menu, opens the first mode; a
			// second tap on the same row in the first mode flips it between open and closed.
			if (adapter.expandedPosition != intValue || adapter.menuPosition == SearchResultAdapter.MODE_SECOND) {
				adapter.menuExpanded = true;
				adapter.menuPosition = SearchResultAdapter.MODE_FIRST;
			} else {
				SearchResultAdapter searchResultAdapter3 = adapter;
				if (adapter.menuExpanded) {
					wasCollapsed = false;
				}
				searchResultAdapter3.menuExpanded = wasCollapsed;
			}
			adapter.expandedPosition = intValue;
			adapter.menuDirection = "right";
			adapter.notifyDataSetChanged();
			ListView listView = baseListActivity.getListView();
			int height = listView.getHeight();
			int paddingTop = listView.getPaddingTop();
			int top = listView.getTop();
			float itemHeight = baseListActivity.getResources().getDimension(R.dimen.list_item_height);
			float menuHeight = baseListActivity.getResources().getDimension(R.dimen.list_menu_item_height);
			Log.i("listviewPaddingTop", new StringBuilder(String.valueOf(paddingTop)).toString());
			Log.i("listviewTop", new StringBuilder(String.valueOf(top)).toString());
			Log.i("listviewHeight", new StringBuilder(String.valueOf(height)).toString());
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			Log.i("firstVisiblePosition", new StringBuilder(String.valueOf(firstVisiblePosition)).toString());
			View childFirst = listView.getChildAt(0);
			Log.i("itemfirstTop", new StringBuilder(String.valueOf(childFirst.getTop())).toString());
			View childLast = listView.getChildAt(listView.getChildCount() - 1);
			// Header views are added to the index so the child lookup matches the visible row.
			View childPop = listView.getChildAt((intValue + listView.getHeaderViewsCount()) - firstVisiblePosition);
			if (childLast != null && childPop != null) {
				Log.i("itemlastTop", new StringBuilder(String.valueOf(childLast.getTop())).toString());
				Log.i("itemlastBottom", new StringBuilder(String.valueOf(childLast.getBottom())).toString());
				Log.i("Topoffset", new StringBuilder(String.valueOf((int) (menuHeight - ((float) top)))).toString());
				Log.i("GrawViewHeight", new StringBuilder(String.valueOf(menuHeight)).toString());
				if (adapter.menuExpanded) {
					// 展开的菜单超出列表底部时，把列表向上滚动被遮挡的高度
					int hiddenHeight = (int) ((((float) childPop.getBottom()) + menuHeight) - ((float) height));
					// Scrolls only when the row ends within one item height of the bottom, the
					// menu was just opened and the menu actually crosses the bottom.
					if (((float) height) - ((float) childPop.getBottom()) <= itemHeight && wasCollapsed && ((float) childPop.getBottom()) + menuHeight > ((float) height)) {
						Log.i("hiddenHeight", new StringBuilder(String.valueOf(hiddenHeight)).toString());
						listView.setSelectionFromTop(firstVisiblePosition, (-hiddenHeight) + childFirst.getTop());
						// Stores the top offset just applied, relative to the first visible row.
						adapter.scrollOffset = (-hiddenHeight) + childFirst.getTop();
					}
				}
			}
		}
	}
}
