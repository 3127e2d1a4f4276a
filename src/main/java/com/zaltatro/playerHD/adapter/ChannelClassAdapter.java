/*
 * Shows channel categories as rows with a name and an icon. The row whose CodeLabel code equals
 * selectedIndex shows the icon and larger text.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.CodeLabel;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 声音频道分类Adapter
 */
public final class ChannelClassAdapter extends BaseListAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList items = null;
    private int selectedIndex = 0;

    public ChannelClassAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The value is compared with each label's code, not with the row position. Rows change only
     * when they are next bound, because this method does not call notifyDataSetChanged.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChannelClassViewHolder holder = null;
        CodeLabel label = (CodeLabel) items.get(position);
        if (null == convertView) {
            holder = new ChannelClassViewHolder();
            convertView = inflater.inflate(R.layout.channel_class_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.channel_class_item_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.channel_class_item_name_text);
            convertView.setTag(holder);
        } else {
            holder = (ChannelClassViewHolder) convertView.getTag();
        }

        holder.nameText.setText(label.getLabel());
        // The label is kept on the name view so that code holding the view can read the category
        // back.
        holder.nameText.setTag(label);
        // Example: with selectedIndex 3, the label whose getCode() is 3 shows the icon with 16dp
        // text, wherever it sits in the list; every other row hides the icon and uses 14dp.
        if (selectedIndex == label.getCode()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        return convertView;
    }
}
