/*
 * Lists the popup's current menu, one row per item showing its icon and title. Every call reads
 * popup.menu directly rather than a copy, so menu changes appear once refreshAdapter calls
 * notifyDataSetChanged.
 */
package com.zaltatro.playerHD.widget;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class ContextMenuAdapter extends BaseAdapter {
    final ContextMenuPopup popup;
    
    ContextMenuAdapter(ContextMenuPopup popup) {
		this.popup = popup;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// A null menu gives an empty list, and getItem and getItemId then return null and 0.
		return popup.menu != null ? popup.menu.size() : 0;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return  popup.menu != null ? popup.menu.getItem(position): null;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return  popup.menu != null ? popup.menu.getItem(position).getItemId(): 0;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

	    // A row is inflated only when no recycled view is offered; otherwise the old row is filled
	    // again.
	    if (convertView == null) {
		LayoutInflater inflater = popup.getLayoutInflater();
		convertView = inflater.inflate(R.layout.pop_context_menu_item, null);
	    }

	    MenuItem currentItem = popup.menu.getItem(position);
	    CharSequence name = currentItem.getTitle();

	    // The tag is replaced on every bind, so a recycled row carries only its current MenuItem.
	    convertView.setTag(currentItem);

	    ImageView icon = (ImageView) convertView.findViewById(R.id.menu_item_icon);
	    TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
	    icon.setImageDrawable(currentItem.getIcon());
	    text.setText(name);
	    return convertView;
	}

}
