/*
 * Turns a click on a row's download or add-to button into a menu item click for SongListAdapter2's
 * listener, using the matching item of the right menu.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class MenuButtonClickListener2 implements View.OnClickListener {

    final SongListAdapter2 songAdapter;

    MenuButtonClickListener2(SongListAdapter2 songAdapter) {
        super();
        this.songAdapter = songAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is the plain Integer tag that getView sets on both buttons on every bind.
        int position = (Integer) view.getTag();
        MenuItem menu;
        switch (view.getId()) {
        case R.id.btn_download_audio:
            // The shared menu adapter is switched to the right menu before the item is looked up.
            // The item is then passed with a null view; nothing happens if the listener or the
            // menu adapter is missing.
            if (songAdapter.menuItemListener != null
                    && songAdapter.menuAdapter != null) {
                songAdapter.menuAdapter.setMenu(songAdapter.rightMenu);
                menu = songAdapter.menuAdapter
                        .findItemById(R.id.pop_rightmenu_download);
                songAdapter.menuItemListener.onMenuItemClick(menu, position,
                        null);
            }

            break;
        case R.id.btn_add_to:
            if (songAdapter.menuItemListener != null
                    && songAdapter.menuAdapter != null) {
                songAdapter.menuAdapter.setMenu(songAdapter.rightMenu);
                menu = songAdapter.menuAdapter
                        .findItemById(R.id.pop_rightmenu_addto);
                songAdapter.menuItemListener.onMenuItemClick(menu, position,
                        null);
            }
            break;
        // Any other view id is ignored.
        default:
            break;
        }
    }

}
