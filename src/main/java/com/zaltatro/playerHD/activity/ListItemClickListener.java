/*
 * Passes a row click on to onListItemClick of BaseListActivity, keeping the position and id
 * unchanged.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

final class ListItemClickListener implements OnItemClickListener {

    final BaseListActivity activity;
    
    ListItemClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
    	// The cast assumes a ListView parent; any other AdapterView would throw
    	// ClassCastException.
    	ListView clickListView = (ListView) parent;
        activity.onListItemClick(clickListView, v, position, id);
    }
}
