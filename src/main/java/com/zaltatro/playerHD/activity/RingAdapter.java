/*
 * List adapter that shows one radio row per entry of the ring setting activity's ringTypeNames.
 * The position serves as both the item id and the radio button's tag.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class RingAdapter extends BaseAdapter {
	RingAdapter(DialogRingSettingActivity dialogringsettingactivity) {
		super();
		activity = dialogringsettingactivity;
	}

	@Override
	public final int getCount() {
		return activity.ringTypeNames.size();
	}

	@Override
	public final Object getItem(int i) {
		return activity.ringTypeNames.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		RingViewHolder ringviewholder;
		// Rows are recycled. A new row is inflated and its views cached in a RingViewHolder only
		// when no old view is offered; otherwise the holder comes back from the view's tag.
		if (view == null) {
			ringviewholder = new RingViewHolder();
			view = activity.getLayoutInflater().inflate(
					R.layout.dialog_ring_setting_list_item, null);
			ringviewholder.titleText = (TextView) view
					.findViewById(R.id.ring_type_textview);
			ringviewholder.radioButton = (RadioButton) view
					.findViewById(R.id.ring_rb);
			view.setTag(ringviewholder);
		} else {
			ringviewholder = (RingViewHolder) view.getTag();
		}
		// The position is stored on the radio button on every bind, since a recycled row may now
		// stand for another entry. RingSettingClickListener reads this tag to learn which ring
		// type was clicked.
		ringviewholder.radioButton.setTag(new Integer(i));
		ringviewholder.radioButton.setOnClickListener(activity.clickListener);
		ringviewholder.titleText.setText((String) getItem(i));
		return view;
	}

	private final DialogRingSettingActivity activity;
}
