/*
 * Builds a popup menu with three fixed entries, each an Integer pair of string resource and icon
 * resource, shown in a ListView through RightMenuAdapter. Callers attach their own item click
 * handler to act on the chosen row.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.widget.PopupMenuDialog2;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class MoreMenuDialog extends PopupMenuDialog2 {
	Activity activity;
	ArrayList items;
	private ListView listView;

	public MoreMenuDialog(final Activity activity) {
		super(activity);
		this.activity = activity;
		items = new ArrayList();
		// Row order sets the positions the click listener receives: 0 pop_rightmenu_info, 1
		// pop_rightmenu_setring, 2 pop_rightmenu_sendto.
		items.add(new Integer[]{Integer.valueOf(R.string.pop_rightmenu_info), Integer.valueOf(R.drawable.audio_list_item_rightmenu_info)});
		items.add(new Integer[]{Integer.valueOf(R.string.pop_rightmenu_setring), Integer.valueOf(R.drawable.audio_list_item_rightmenu_setring)});
		items.add(new Integer[]{Integer.valueOf(R.string.pop_rightmenu_sendto), Integer.valueOf(R.drawable.audio_list_item_rightmenu_sendto)});
		setContentView(R.layout.right_menu_popwindow);
		listView = ((ListView)findViewById(R.id.right_menu_itemlist));
		// RightMenuAdapter reads items and activity from this dialog, so both must be set before
		// the adapter is created here.
		listView.setAdapter(new RightMenuAdapter(this, activity));
		setCanceledOnTouchOutside(true);
	}

	public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
