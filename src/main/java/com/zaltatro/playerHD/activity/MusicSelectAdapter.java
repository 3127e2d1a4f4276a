/*
 * Lists a string array as rows of a title and a radio button, with the row at the activity's
 * selectIndex checked. Each radio button carries its row position as an Integer tag and shares the
 * activity's clickListener, which reads that tag to change the selection.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class MusicSelectAdapter extends BaseAdapter {
    final MusicSelectActivity activity;

    private LayoutInflater inflater;
    private String[] items;

    MusicSelectAdapter(MusicSelectActivity activity, Context cxt, String[] items) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public int getCount() {
        // A null array gives zero rows; getItem and getView index the array directly.
        return this.items != null ? this.items.length : 0;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in a ViewHolder stored as the tag. Because
        // recycled rows reuse that holder, the checked state is set on every bind below; otherwise
        // a recycled row would keep its old check.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_down_select_item, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.select = (RadioButton) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(this.items[position]);
        if (this.activity.selectIndex == position) {
            holder.select.setChecked(true);
        } else {
            holder.select.setChecked(false);
        }

        // The tag is set again on every bind so a recycled button reports its current position,
        // not the one it was first built for.
        holder.select.setTag(new Integer(position));
        holder.select.setOnClickListener(this.activity.clickListener);
        return convertView;
    }
}
