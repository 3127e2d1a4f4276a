/*
 * Supplies the preset rows: the row count and items come from the static EQActivity.presetNames.
 * Each row shows the activity's presetIcons entry at the same index, and only the row equal to
 * selectedIndex shows the selection mark. Rows are recycled through an EqModeViewHolder stored as
 * the view's tag.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.playerHDyy.R;

final class EqModeAdapter extends BaseAdapter {
	final EqSpinnerActivity activity;

	private EqModeAdapter(EqSpinnerActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return EQActivity.presetNames.length;
	}

	public Object getItem(int i) {
		return EQActivity.presetNames[i];
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		EqModeViewHolder viewholder;
		if (view == null) {
			viewholder = new EqModeViewHolder();
			view = activity.getLayoutInflater().inflate(R.layout.eq_list_item,
					null);
			viewholder.background = (ImageView) view
					.findViewById(R.id.eq_mode_bg);
			viewholder.selectIcon = (ImageView) view
					.findViewById(R.id.eq_mode_select);
			view.setTag(viewholder);
		} else {
			viewholder = (EqModeViewHolder) view.getTag();
		}
		// presetIcons needs at least as many entries as presetNames, because every index up to
		// getCount() - 1 reaches this line.
		viewholder.background.setBackgroundResource(activity.presetIcons[i]);
		if (activity.selectedIndex == i)
			viewholder.selectIcon.setVisibility(View.VISIBLE);
		else
			viewholder.selectIcon.setVisibility(View.GONE);
		return view;
	}

	/* synthetic */EqModeAdapter(EqSpinnerActivity activity, byte marker) {
		this(activity);
	}
}
