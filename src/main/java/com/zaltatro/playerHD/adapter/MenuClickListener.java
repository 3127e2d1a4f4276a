/*
 * Turns clicks on a row's delete and add-to buttons into menu-item clicks on the owning
 * DownloadAdapter. The view's tag must be an Integer[] with at least two entries, and it is read
 * before the switch, so every view wired to this listener needs that tag. For either button, the
 * listener points the menu adapter at the owner's menu, finds the matching item by id and passes
 * it, with both positions, to popMenuListener.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class MenuClickListener implements View.OnClickListener {
	final DownloadAdapter owner;

	MenuClickListener(DownloadAdapter paramDownloadAdapter) {
		this.owner = paramDownloadAdapter;
	}

	public final void onClick(View paramView) {
		Integer[] arrayOfInteger = (Integer[]) paramView.getTag();
		int i = arrayOfInteger[0].intValue();
		int j = arrayOfInteger[1].intValue();
		switch (paramView.getId()) {
		case R.id.btn_delete_audio:
			if ((this.owner.popMenuListener != null)
					&& (this.owner.menuAdapter != null)) {
				this.owner.menuAdapter.setMenu(this.owner.menu);
				MenuItem localMenuItem2 = this.owner.menuAdapter
						.findItemById(R.id.pop_rightmenu_delete);
				this.owner.popMenuListener.onMenuItemClick(localMenuItem2, i, j);
			}
			break;
		case R.id.btn_add_to:
			if ((this.owner.popMenuListener != null)
					&& (this.owner.menuAdapter != null)) {
				this.owner.menuAdapter.setMenu(this.owner.menu);
				MenuItem localMenuItem1 = this.owner.menuAdapter
						.findItemById(R.id.pop_rightmenu_addto);
				this.owner.popMenuListener.onMenuItemClick(localMenuItem1, i, j);
			}
			break;
		default:
			break;
		}
	}
}
