/*
 * Lists offline mode choices for OffLineSettingDialogActivity from its modeItems array, each row a
 * title, an introduction and a radio button. A row's position is its mode index: it is stored as
 * the radio button's tag for the activity's clickListener, and the button is checked only when it
 * equals selectedMode.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class OffLineSettingAdapter extends BaseAdapter {
	final OffLineSettingDialogActivity activity;
	
	private OffLineSettingAdapter(final OffLineSettingDialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package constructor taking an unused byte; it only delegates to the private one.
	 */
	OffLineSettingAdapter(final OffLineSettingDialogActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.modeItems.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.modeItems[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        OffLineSettingViewHolder holder = null;
        View view = null;
        // Rows are reused through the holder kept in the tag, so every field below is set again on
        // each bind.
        if(convertView ==null){
            holder = new OffLineSettingViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.offline_setting_dialog_list_item, null);
            holder.titleView = (TextView)view.findViewById(R.id.line_mode);
            holder.radioButton = (RadioButton)view.findViewById(R.id.radio_btn);
            holder.introductionView = (TextView)view.findViewById(R.id.line_mode_introduction);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (OffLineSettingViewHolder)convertView.getTag();
        }
        holder.titleView.setText(activity.modeItems[position][0]);
        holder.introductionView.setText(activity.modeItems[position][1]);
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(activity.clickListener);
        // Both branches are needed because a reused row may still carry the checked state of the
        // row it showed before.
        if(activity.selectedMode == position){
            holder.radioButton.setChecked(true);
        }else{
            holder.radioButton.setChecked(false);
        }
        return view;
	}

}
