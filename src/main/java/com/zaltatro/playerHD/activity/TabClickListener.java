/*
 * Switches the title bar to state 0 when the local playlist tab group is clicked, and to state 1
 * for any other view this listener is attached to.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHDyy.R;

final class TabClickListener implements View.OnClickListener {
		
	final MyPlayListActivity activity;

	TabClickListener(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.myplaylist_tab_local_group)
			this.activity.updateTitleBarState(0);
		else
			this.activity.updateTitleBarState(1);
	}

}
