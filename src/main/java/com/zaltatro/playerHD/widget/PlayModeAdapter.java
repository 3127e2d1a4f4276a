/*
 * Feeds a PopupMenuDialog's menu into its list, one row per item with an icon, a title and a mark.
 * The mark shows on the row whose id matches the current play mode's resource id. While the menu
 * is null, the count is 0, items are null and ids are 0.
 */
package com.zaltatro.playerHD.widget;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class PlayModeAdapter extends BaseAdapter {
	final PopupMenuDialog owner;

	private PlayModeAdapter(PopupMenuDialog dialog) {
		owner = dialog;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	PlayModeAdapter(PopupMenuDialog dialog, byte b0) {
		this(dialog);
	}

	public final int getCount() {
		if (owner.menu != null) {
			return owner.menu.size();
		} else {
			return 0;
		}
	}

	public final Object getItem(int position) {
		if (owner.menu != null) {
			return owner.menu.getItem(position);
		} else {
			return null;
		}
	}

	public final long getItemId(int position) {
		if (owner.menu != null) {
			return owner.menu.getItem(position).getItemId();
		} else {
			return 0;
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is set again on each call and no earlier row's
		// state carries over.
		if (convertView == null) {
			convertView = owner.getLayoutInflater().inflate(R.layout.pop_play_mode_item, null);
		}
		MenuItem item = owner.menu.getItem(position);
		CharSequence itemTitle = item.getTitle();
		convertView.setTag(item);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
		TextView textView = (TextView) convertView.findViewById(R.id.menu_item_text);
		ImageView mark = (ImageView) convertView.findViewById(R.id.playmode_mark);
		iconView.setImageDrawable(item.getIcon());
		textView.setText(itemTitle);
		// INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not a
		// row is marked.
		if (owner.playModeManager.getResId() == item.getItemId()) {
			mark.setVisibility(View.VISIBLE);
		} else {
			mark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
