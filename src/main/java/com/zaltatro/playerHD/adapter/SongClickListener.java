/*
 * Toggles the owning DownloadAdapter's menu for the clicked row, reading two positions from the
 * view's Integer[] tag; it does nothing when the owner's menu is null or empty.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

final class SongClickListener implements View.OnClickListener
{
	final DownloadAdapter owner;

	SongClickListener(DownloadAdapter paramDownloadAdapter)
	{
		this.owner = paramDownloadAdapter;
	}

	public final void onClick(View paramView)
	{
		if ((this.owner.menu != null) && (this.owner.menu.size() > 0))
		{
			Integer[] arrayOfInteger = (Integer[])paramView.getTag();
			int i = arrayOfInteger[0].intValue();
			int j = arrayOfInteger[1].intValue();
			this.owner.toggleMenu(i, j);
		}
	}
}
