/*
 * Handles the more button of a song row, which toggles the row's right-side menu. It picks the
 * local or net menu from the song's type, updates the adapter's menu state and redraws. It then
 * reads list and row geometry, logging it, and shifts the list up when the opened menu would run
 * past the bottom edge.
 */
package com.zaltatro.playerHD.adapter;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

/**
 * 切换歌曲条目右侧下拉菜单，并在需要时滚动列表使菜单可见
 */
final class ToggleMenuClickListener2 implements OnClickListener {
	private final AudioListAdapter adapter;

	ToggleMenuClickListener2(final AudioListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// 1 when no menu was open before this tap, 0 when one was; it picks between the two shift
		// rules below.
		final int side = this.adapter.menuOpen ? 0 : 1;
		final BaseListActivity acty = (BaseListActivity) this.adapter.activity.getActivity();
		if (this.adapter.currentMenu != null && this.adapter.currentMenu.size() > 0) {
			// getView tags the more button with the song index.
			final int songIndex = (Integer) v.getTag();
			final int offset = songIndex + this.adapter.downloadingTasks.size();
			// 本地歌曲和网络歌曲使用不同的菜单
			if (((KGSong) this.adapter.songs.get(songIndex)).getType() == 0) {
				this.adapter.currentMenu = this.adapter.localSongMenu;
			} else if (((KGSong) this.adapter.songs.get(songIndex)).getType() == 1) {
				this.adapter.currentMenu = this.adapter.netSongMenu;
			}
			this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
			// The same row tapped again outside left mode toggles its menu; any other case opens
			// it in right mode.
			if (this.adapter.menuPosition == songIndex&& this.adapter.menuMode != AudioListAdapter.MODE_LEFT) {
				this.adapter.menuOpen = this.adapter.menuOpen ? false : true;
			} else {
				this.adapter.menuOpen = true;
				this.adapter.menuMode = AudioListAdapter.MODE_RIGHT;
			}

			this.adapter.menuPosition = songIndex;
			this.adapter.menuSide = "right";
			this.adapter.notifyDataSetChanged();
			
			ListView list = ((BaseListActivity) acty).getListView();
			int listHeight =  list.getHeight();
			int ListviewPaddingTop = list.getPaddingTop();
			int listviewTop = list.getTop();
			
			float listItemheight = acty.getResources().getDimension(
					R.dimen.list_item_height);
			float listItemMenuheight = acty.getResources().getDimension(R.dimen.list_menu_item_height);
			Log.i("listviewPaddingTop", String.valueOf(ListviewPaddingTop));
			Log.i("listviewTop", String.valueOf(listviewTop));
			Log.i("listviewHeight", String.valueOf(listHeight));
			int firstVisiblePosition =  list.getFirstVisiblePosition();
			Log.i("firstVisiblePosition", String.valueOf(firstVisiblePosition));
			View firstVisibleView = list.getChildAt(0);
			int firstVisibleTop = firstVisibleView.getTop();
			Log.i("itemfirstTop", String.valueOf(firstVisibleTop));
			View lastVisibileItem = list.getChildAt(list.getChildCount() - 1);
			View currentView = list.getChildAt(offset + list.getHeaderViewsCount() - firstVisiblePosition);
			int lastItemTop = lastVisibileItem.getTop();
			Log.i("itemlastTop", String.valueOf(lastItemTop));
			int lastItemBottom=lastVisibileItem.getBottom();
			Log.i("itemlastBottom", String.valueOf(lastItemBottom));
			int topoffset= (int) (listItemMenuheight-listviewTop);
			Log.i("Topoffset", String.valueOf(topoffset));
			Log.i("GrawViewHeight", String.valueOf(listItemMenuheight));
			// Holds the tapped row's bottom edge, measured before the redraw adds the menu.
			int currentView_top=currentView.getBottom();
			if(this.adapter.menuOpen){
				// Acts only while opening, and only when the space below the row is at most one
				// list-item height.
				if((listHeight -currentView_top) <= listItemheight)
					{
						if(side!=0){
			                // Example: row bottom 900, menu height 120 and list height 960 give
			                // offset2 60, so the first row is re-set 60 px higher.
			                int offset2=(int) (currentView.getBottom() + listItemMenuheight-listHeight);
			                if(currentView_top + listItemMenuheight>listHeight)
							list.setSelectionFromTop(firstVisiblePosition, firstVisibleView.getTop()-offset2);
						}
						else{
							// With a menu already open elsewhere, the shift covers only how far
							// the row itself extends past the list's bottom.
							int offset2 = currentView.getBottom() - listHeight;
							if(currentView_top > listHeight)
								list.setSelectionFromTop(firstVisiblePosition, firstVisibleView.getTop() - offset2);
							
						}
						
					}
			}
			}
			

	}
}
