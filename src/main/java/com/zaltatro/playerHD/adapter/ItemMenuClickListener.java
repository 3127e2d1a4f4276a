/*
 * Turns taps on a row's add, download and delete buttons into the same menu-item callback a popup
 * menu would fire. The row index comes from the button's tag, and the song's type at that index
 * picks the local or network menu. That menu is loaded into the adapter's menu adapter so the
 * matching item can be found by id and passed to the adapter's menu listener.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

/** 菜单item点击 */
final class ItemMenuClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;

	ItemMenuClickListener(final SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int itemId = view.getId();
		// The tag must be an Integer row index; a missing or other tag fails here.
		int intValue = (Integer) view.getTag();
		// Types other than 0 and 1 leave the previously current menu in place.
		if (((KGSong) adapter.songs.get(intValue)).getType() == 0) {
			adapter.currentMenu = adapter.localMenu;
		} else if (((KGSong) adapter.songs.get(intValue)).getType() == 1) {
			adapter.currentMenu = adapter.netMenu;
		}
		MenuItem item = null;
		// Ids other than these three buttons do nothing.
		switch (itemId) {
			case R.id.btn_add_to:// 添加按钮
				if (adapter.menuListener != null && adapter.menuAdapter != null) {
					adapter.menuAdapter.setMenu(adapter.currentMenu);
					item = adapter.menuAdapter.findItemById(R.id.pop_rightmenu_addto);
					adapter.menuListener.onMenuItemClick(item, intValue, null);
				}
				return;
			case R.id.btn_download_audio:
				if (adapter.menuListener != null && adapter.menuAdapter != null) {
					adapter.menuAdapter.setMenu(adapter.currentMenu);
					item = adapter.menuAdapter.findItemById(R.id.pop_rightmenu_download);
					adapter.menuListener.onMenuItemClick(item, intValue, null);
				}
				return;
			case R.id.btn_delete_audio:// 删除按钮
				if (adapter.menuListener != null && adapter.menuAdapter != null) {
					adapter.menuAdapter.setMenu(adapter.currentMenu);
					item = adapter.menuAdapter.findItemById(R.id.pop_rightmenu_delete);
					adapter.menuListener.onMenuItemClick(item, intValue, null);
				}
				return;
		}
	}

}
