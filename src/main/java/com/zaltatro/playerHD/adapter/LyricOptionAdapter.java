/*
 * Lists candidate lyric matches (SongInfo entries) with one checkbox per row, and tracks the
 * selection in checkedStates, a Boolean list parallel to the items. The first entry starts
 * selected. selectPosition leaves exactly one entry selected when given a valid position, while
 * LyricCheckListener writes single clicks back into the same list. getView shows a row's box only
 * when it is checked.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.playerHD.account.SongInfo;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

public final class LyricOptionAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument and may end up null, which getCount treats as an empty
     * list.
     */
    private List items = new ArrayList(0);
    /**
     * Holds one Boolean per item, in the same order; it stays null when items is null, and
     * selectPosition would then throw.
     */
    List checkedStates;
    private View.OnClickListener checkListener = new LyricCheckListener(this);

    public LyricOptionAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        initCheckedStates();
    }

    /**
     * Example: three items give [true, false, false], and an empty list gives an empty state list.
     */
    private void initCheckedStates() {
        if (this.items != null) {
            this.checkedStates = new ArrayList();
            for (int i = 0; i < this.items.size(); i++) {
                if (i == 0) {
                    this.checkedStates.add(true);
                } else {
                    this.checkedStates.add(false);
                }
            }
        }
    }

    /**
     * A position outside the range clears every entry. The caller must call notifyDataSetChanged
     * for the rows to redraw.
     */
    public final void selectPosition(int position) {
        for (int i = 0; i < this.checkedStates.size(); i++) {
            if (i == position) {
                this.checkedStates.set(i, true);
            } else {
                this.checkedStates.set(i, false);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LyricOptionHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.lyric_more_option_item, null);
            holder = new LyricOptionHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.lyric_name_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.lyric_time_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.lyric_select_checkbox);
            holder.checkBox.setOnClickListener(this.checkListener);
            convertView.setTag(holder);
        } else {
            holder = (LyricOptionHolder) convertView.getTag();
        }
        // The title reads "N、singer - song" with N one-based, so position 0 shows "1、".
        holder.titleText.setText(new StringBuilder(String.valueOf(String.valueOf(position + 1))).append("、").append(((SongInfo) this.items.get(position)).getSinger()).append(" - ").append(((SongInfo) this.items.get(position)).getSongName()).toString());
        // The stored length is in milliseconds and is divided down to whole seconds before
        // formatting; for example, 215500 becomes 215.
        holder.timeText.setText(DateUtils2.formatDuration(this.context, ((SongInfo) this.items.get(position)).getTimeLength() / 1000L));
        holder.checkBox.setChecked(((Boolean) this.checkedStates.get(position)).booleanValue());
        // The tag is refreshed on every bind, so a recycled box reports its current row to
        // LyricCheckListener.
        holder.checkBox.setTag(Integer.valueOf(position));
        // Checked boxes are VISIBLE (0); unchecked ones are INVISIBLE (4), which hides them but
        // still reserves their space.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setVisibility(0);
        } else {
            holder.checkBox.setVisibility(4);
        }
        return convertView;
    }
}
