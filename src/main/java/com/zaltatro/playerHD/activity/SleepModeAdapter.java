/*
 * Feeds the sleep-timer dialog's list with one row per entry in modeEntries, each with a title and
 * a radio button. Rows are recycled through a view holder. Each radio is tagged with its row
 * position and given the activity's shared click listener.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class SleepModeAdapter extends BaseAdapter {
	final DialogSleepActivity activity;
	private SleepModeAdapter(DialogSleepActivity activity) {
		this.activity=activity;
	}

	SleepModeAdapter(DialogSleepActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.modeEntries.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.modeEntries[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SleepViewHolder holder;
		// A row is inflated only when none is recycled. The holder saved as the tag spares the
		// findViewById calls when a row is reused.
		if (null == convertView) {
			holder = new SleepViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.timer_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.sleep_time);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.sleep_rb);
			convertView.setTag(holder);
		} else {
			holder = (SleepViewHolder) convertView.getTag();
		}
		
		holder.titleText.setText(activity.modeEntries[position]);
		// The tag and listener are set on every bind, since a recycled button may still carry
		// another row's position.
		holder.radioButton.setTag(new Integer(position));
		holder.radioButton.setOnClickListener(activity.clickListener);
		
		// A row is checked only if selfSelectable is false and its mode value equals selectedMode.
		// For example, with selectedMode 30 and modeValues {0, 15, 30}, only row 2 is checked.
		// Both branches set the state, so a recycled row never keeps an old check.
		if(activity.selfSelectable||activity.selectedMode!=activity.modeValues[position]){
			holder.radioButton.setChecked(false);
		} else {
			holder.radioButton.setChecked(true);
		}
		
		return convertView;
	}
}
