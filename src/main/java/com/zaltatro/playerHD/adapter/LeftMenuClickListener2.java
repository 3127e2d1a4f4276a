/*
 * Handles taps that open or close the left-side menu of a song row. It loads leftMenu into the
 * shared menu adapter, updates the adapter's menu state and redraws, then measures the visible
 * rows. When the menu is opening near the bottom edge it calls setSelection to scroll so the menu
 * can be seen.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHDyy.R;

/**
 * 切换歌曲条目左侧下拉菜单，并在需要时滚动列表使菜单可见
 */
final class LeftMenuClickListener2 implements OnClickListener {
	private final AudioListAdapter adapter;

	LeftMenuClickListener2(final AudioListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		final boolean offsetFlag =this.adapter.menuOpen;
		// 1 when the menu was closed before this tap and 0 when it was open; it picks which set of
		// scroll rules runs below.
		final int lastItemHeight = offsetFlag ? 0 : 1;
		final BaseListActivity acty = ((BaseListActivity) this.adapter.activity.getActivity());
		if ((this.adapter.leftMenu != null) && (this.adapter.leftMenu.size() > 0)) {
			this.adapter.menuAdapter.setMenu(this.adapter.leftMenu);
			// getView stores the song index under this key on the row's icon.
			final int songIndex = (Integer) v.getTag(R.id.audio_list_adapter_position);
			final int offset = this.adapter.downloadingTasks.size() + songIndex;
			
			// The same row tapped again outside right mode toggles its menu; any other case opens
			// it in left mode.
			if (this.adapter.menuPosition == songIndex&& this.adapter.menuMode != AudioListAdapter.MODE_RIGHT) {
				this.adapter.menuOpen = this.adapter.menuOpen ? false : true;
			} else {
				this.adapter.menuOpen = true;
				this.adapter.menuMode = AudioListAdapter.MODE_LEFT;
			}
			this.adapter.menuPosition = songIndex;
			this.adapter.menuSide = "left";
			this.adapter.notifyDataSetChanged();
			

			final ListView list = ((BaseListActivity) acty).getListView();
			final int listHeight = list.getHeight();
			final int firstVisiblePosition = list.getFirstVisiblePosition();
			final View firstVisibleView = list.getChildAt(0);
			final View lastVisibileItem = list.getChildAt(list.getChildCount() - 1);
			// Child index is the display position plus header rows minus the first visible
			// position. Example: 2 tasks, song 3, one header, first visible 4 gives child 2.
			final View currentView = list.getChildAt(offset + list.getHeaderViewsCount() - firstVisiblePosition);
			final int lastItemHeight2 = currentView.getHeight();

			// Scrolls only while opening, and only when the space below the row is no more than
			// the row's own height.
			if (this.adapter.menuOpen && (listHeight - currentView.getBottom()) <= lastItemHeight2) {
				if (lastItemHeight != 0) {
					if (currentView.getBottom() < listHeight) {
						if ((listHeight + firstVisibleView.getBottom() - lastVisibileItem.getTop()) >= lastItemHeight2) {
							list.setSelection(firstVisiblePosition + 1);
						} else {
							list.setSelection(firstVisiblePosition + 2);
						}
					} else {
						if ((listHeight + firstVisibleView.getBottom() - lastVisibileItem.getTop()) >= lastItemHeight2) {
							list.setSelection(firstVisiblePosition + 2);
						} else {
							list.setSelection(firstVisiblePosition + 3);
						}
					}
				} else {
					if (currentView.getBottom() < listHeight) {
						if ((listHeight + firstVisibleView.getBottom() - lastVisibileItem.getTop()) + 10 >= lastItemHeight2) {
							list.setSelection(firstVisiblePosition);
						}
					} else if (((listHeight + firstVisibleView.getBottom() - lastVisibileItem.getTop()) / 2) + 10 >= lastItemHeight2) {
						list.setSelection(firstVisiblePosition);
					} else if ((listHeight + firstVisibleView.getBottom() - lastVisibileItem.getTop()) + 10 >= lastItemHeight2) {
						list.setSelection(firstVisiblePosition + 1);
					}
				}
			}
		}
	}
}
