/*
 * Handles the add-to and delete buttons on a LocalAudioAdapter row. It picks the default or net
 * menu from the song's type and loads that menu into the adapter's menu adapter. It then passes
 * the matching menu item, with the row position, to the adapter's menu listener, as though it had
 * been chosen from the popup.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

final class MenuButtonClickListener implements View.OnClickListener {
    final LocalAudioAdapter adapter;

    MenuButtonClickListener(LocalAudioAdapter localAudioAdapter) {
        this.adapter = localAudioAdapter;
    }

    @Override
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        // Type 0 selects defaultMenu and type 1 selects netMenu; any other type keeps whatever
        // currentMenu already held.
        if (((KGSong) this.adapter.visibleSongs.get(intValue)).getType() == 0) {
            this.adapter.currentMenu = this.adapter.defaultMenu;
        } else if (((KGSong) this.adapter.visibleSongs.get(intValue)).getType() == 1) {
            this.adapter.currentMenu = this.adapter.netMenu;
        }
        switch (view.getId()) {
            case R.id.btn_add_to:
                if (this.adapter.menuListener != null && this.adapter.menuAdapter != null) {
                    this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
                    // findItemById returns null when the filtered menu lacks this id, and the
                    // listener then receives null.
                    MenuItem findItemById = this.adapter.menuAdapter.findItemById(R.id.pop_rightmenu_addto);
                    this.adapter.menuListener.onMenuItemClick(findItemById, intValue, null);
                }
                break;
            case R.id.btn_delete_audio:
                if (this.adapter.menuListener != null && this.adapter.menuAdapter != null) {
                    this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
                    MenuItem findItemById2 = this.adapter.menuAdapter.findItemById(R.id.pop_rightmenu_delete);
                    this.adapter.menuListener.onMenuItemClick(findItemById2, intValue, null);
                }
                break;
            default:
                break;
        }
    }
}
