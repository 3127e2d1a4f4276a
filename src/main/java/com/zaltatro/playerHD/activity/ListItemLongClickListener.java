/*
 * Long-press handler that has BaseListActivity prepare its menuDialog for the pressed row. It
 * returns true, which consumes the event.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

final class ListItemLongClickListener implements OnItemLongClickListener {

	final BaseListActivity activity;
	
	ListItemLongClickListener(BaseListActivity activity) {
	    this.activity=activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Header rows are subtracted from the position: with 1 header, position 3 becomes index 2,
		// and a header row gives a negative index.
		int ind = position - this.activity.getListView().getHeaderViewsCount();
		((BaseListActivity) this.activity).onPrepareMenuDialog(
				((BaseListActivity) this.activity).menuDialog,
				((BaseListActivity) this.activity).menu, ind);
		return true;
	}

}
