/*
 * Feeds MoreMenuDialog's items to its list, one row per Integer pair: index 0 is the title string
 * resource and index 1 is the icon drawable resource. Row views are reused through a
 * RightMenuViewHolder stored in the view tag.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

public final class RightMenuAdapter extends BaseAdapter {
	final MoreMenuDialog menu;

	private LayoutInflater inflater;

	public RightMenuAdapter(final MoreMenuDialog menu, Context context) {
		super();
		this.menu = menu;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return menu.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return menu.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
         RightMenuViewHolder holder = null;
         if (convertView == null) {
             // The holder keeps the three child views, so reused rows skip findViewById.
             holder = new RightMenuViewHolder(this);
             convertView = this.inflater.inflate(R.layout.right_menu_popwindow_item, null);
             holder.container = convertView.findViewById(R.id.container);
             holder.icon = (ImageView)convertView.findViewById(R.id.icon);
             holder.title = (TextView)convertView.findViewById(R.id.title);
             convertView.setTag(holder);
         } else { holder = (RightMenuViewHolder)convertView.getTag(); }

         // The skin background is fetched again on every bind from the dialog's activity, so
         // reused rows also get a freshly fetched drawable.
         holder.container.setBackgroundDrawable(SkinDrawables.
        		 getDownloadBackground(menu.activity));
         // Icon and title are set on every bind because a reused row may show another entry.
         holder.icon.setBackgroundResource(((Integer[])menu.items.
        		 get(position))[1].intValue());
         holder.title.setText((((Integer[])menu.items.get(position))[0]).intValue());
         return convertView;
		}

}
