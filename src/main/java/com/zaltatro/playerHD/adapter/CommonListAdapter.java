/*
 * Adapts an Android Menu into list rows. Count, item and row id all come straight from the wrapped
 * menu. getView inflates the row layout once, caches its child views in a CommonListHolder stored
 * as the view's tag, and then fills the icon and title from the MenuItem at that position.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

public final class CommonListAdapter extends BaseAdapter {
    private Context context;
    private Menu menu;

    public CommonListAdapter(Context context, Menu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public final int getCount() {
        return this.menu.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.menu.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the menu item's own id rather than the position, so a clicked row maps
        // back to its menu entry.
        return (long) this.menu.getItem(position).getItemId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommonListHolder holder;
        View view = convertView;
        // A recycled row already carries its holder in the tag, so the child views are looked up
        // only when a fresh row is inflated.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.common_list_item, null);
            holder = new CommonListHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.common_icon);
            holder.title = (TextView) view.findViewById(R.id.common_text);
            holder.subtitle = (TextView) view.findViewById(R.id.common_subtext);
            holder.arrow = (ImageView) view.findViewById(R.id.common_more);
            view.setTag(holder);
        } else {
            holder = (CommonListHolder) view.getTag();
        }
        MenuItem item = this.menu.getItem(position);
        holder.icon.setBackgroundDrawable(item.getIcon());
        holder.title.setText(item.getTitle());
        // The arrow background is reapplied on every bind, so a recycled row always shows it.
        holder.arrow.setBackgroundResource(R.drawable.right_arrows);
        return view;
    }
}
