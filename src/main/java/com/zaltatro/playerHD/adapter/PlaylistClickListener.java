/*
 * Handles taps on a playlist row's song count. It toggles that row's menu in PlaylistAdapter2 the
 * same way toggleMenu does. It then scrolls the host BaseListActivity's list if the opened menu
 * would not fit below the row. The adapter's context must be that activity.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHDyy.R;

/**
 * 歌曲数目点击事件, 显示/隐藏菜单并滚动列表使菜单可见
 * 
 */
final class PlaylistClickListener implements View.OnClickListener {

	final PlaylistAdapter2 owner;

	PlaylistClickListener(PlaylistAdapter2 adapter) {
		this.owner = adapter;
	}

	@SuppressWarnings("deprecation")
	public final void onClick(View view) {
		BaseListActivity activity = (BaseListActivity) owner.context;
		// Recorded before toggling. It is 1 when no menu was open, which picks the first set of
		// scroll rules below.
		int listScrollDirection = owner.menuShown ? 0 : 1;
		// The row position comes from the tag that getView sets on the count view.
		int position = (Integer) view.getTag(R.id.local_play_list_number);
		if (owner.selectedPosition == position) {
			if (owner.menuShown) {
				owner.menuShown = false;
			} else {
				owner.menuShown = true;
			}
		} else {
			owner.menuShown = true;
		}
		
		owner.selectedPosition = position;
		owner.rebuildMenu();
		owner.notifyDataSetChanged();
		ListView mPlayListView = activity.getListView();
		int visibleHeight = mPlayListView.getHeight();
		int firstVisibleItemPosition = mPlayListView.getFirstVisiblePosition();
		
		View parentSelectedView = mPlayListView.getChildAt(0);
		View lastView = mPlayListView.getChildAt(mPlayListView
						.getChildCount() - 1);
		// Rows are read from the list's current children, so the tapped row's child index is its
		// position minus the first visible position.
		View selectedView = mPlayListView.getChildAt(position- firstVisibleItemPosition);
		// No scrolling happens when the menu closed, or when the space below the row exceeds one
		// row height. For example, a list 800 high with the row's bottom at 650 and a row height
		// of 100 leaves 150, so nothing moves.
		if (!owner.menuShown || visibleHeight - selectedView.getBottom() > selectedView.getHeight()) {
			return;
		}
		// The first visible row moves on by 1, or by 2 when the row's bottom reaches the list
		// bottom. It moves one further when the first child's bottom plus the gap from the last
		// child's top to the list bottom is below a row height.
		if (listScrollDirection != 0) {
			if (selectedView.getBottom() < visibleHeight) {
				if ((parentSelectedView.getBottom() + visibleHeight - lastView
						.getTop()) >= selectedView.getHeight()) {
					mPlayListView.setSelection(firstVisibleItemPosition + 1);
				} else {
					mPlayListView.setSelection(firstVisibleItemPosition + 2);
				}
			} else {
				if ((parentSelectedView.getBottom() + visibleHeight - lastView
						.getTop()) >= selectedView.getHeight()) {
					mPlayListView.setSelection(firstVisibleItemPosition + 2);
				} else {
					mPlayListView.setSelection(firstVisibleItemPosition + 3);
				}
			}
		} else {
			// When a menu was already open, the list moves by at most one row. It uses the same
			// sum plus 10, and halves the sum first when the row's bottom is past the list bottom.
			if (selectedView.getBottom() < visibleHeight) {
				if (parentSelectedView.getBottom() + visibleHeight - lastView
						.getTop() + 10 >= selectedView.getHeight()) {
					mPlayListView.setSelection(firstVisibleItemPosition);
				}
			} else if ((parentSelectedView.getBottom() + visibleHeight - lastView
					.getTop()) / 2 + 10 >= selectedView.getHeight()) {
				mPlayListView.setSelection(firstVisibleItemPosition);
			} else if (parentSelectedView.getBottom() + visibleHeight - lastView
					.getTop() + 10 >= selectedView.getHeight()) {
				mPlayListView.setSelection(firstVisibleItemPosition + 1);
			}
		}
	}
}
