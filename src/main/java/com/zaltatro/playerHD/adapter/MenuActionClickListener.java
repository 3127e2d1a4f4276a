/*
 * Handles the delete, add-to and download buttons of a song row. It picks the local or net menu
 * from the song's type and loads it into the shared menu adapter. It then looks up the matching
 * MenuItem by id and passes it to the adapter's menu callback.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

/**
 * 歌曲条目中删除、添加到、下载按钮的点击事件监听器
 */
final class MenuActionClickListener implements OnClickListener {
	private final AudioListAdapter adapter;

	MenuActionClickListener(final AudioListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// getView tags each action button with its song index, which is used directly into the
		// song list.
		final int position = ((Integer) v.getTag()).intValue();

		// 本地歌曲和网络歌曲使用不同的菜单
		final KGSong song = (KGSong) this.adapter.songs.get(position);
		if (song.getType() == 0) {
			this.adapter.currentMenu = this.adapter.localSongMenu;
		} else if (song.getType() == 1) {
			this.adapter.currentMenu = this.adapter.netSongMenu;
		}
		// An id outside these three does nothing, though currentMenu has already been switched.
		switch (v.getId()) {
			case R.id.btn_delete_audio : {
				if (this.adapter.menuCallback != null && this.adapter.menuAdapter != null) {
					this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
					final MenuItem datafirstitem = this.adapter.menuAdapter.findItemById(R.id.pop_rightmenu_delete);
					// Passes a song index and a null view, unlike onItemClick, which adds the
					// download count.
					this.adapter.menuCallback.onMenuItemClick(datafirstitem, position, null);
				}
				break;
			}
			case R.id.btn_download_audio : {
				if (this.adapter.menuCallback != null && this.adapter.menuAdapter != null) {
					this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
					final MenuItem datafirstitem = this.adapter.menuAdapter.findItemById(R.id.pop_rightmenu_download);
					this.adapter.menuCallback.onMenuItemClick(datafirstitem, position, null);
				}
				break;
			}
			case R.id.btn_add_to : {
				if (this.adapter.menuCallback != null && this.adapter.menuAdapter != null) {
					this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
					final MenuItem datafirstitem = this.adapter.menuAdapter.findItemById(R.id.pop_rightmenu_addto);
					this.adapter.menuCallback.onMenuItemClick(datafirstitem, position, null);
				}
				break;
			}
		}
	}
}
