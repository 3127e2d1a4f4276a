/*
 * Adapter that renders each ScanSettingItem's text into a scan_setting_item_select row. Rows are
 * recycled: a newly inflated row gets a ScanSettingViewHolder stored as its tag, and a reused row
 * gets its holder back from that tag, so findViewById runs once per row view.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.BaseListAdapter;
import com.zaltatro.playerHDyy.R;

import java.util.List;

final class ScanSettingItemAdapter extends BaseListAdapter {
	private ScanSettingActivity activity;
	private List entries;
	private LayoutInflater inflater;

	public ScanSettingItemAdapter(ScanSettingActivity activity, Context context, List entries) {
		this.activity = activity;
		this.entries = entries;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.entries.size();
	}

	public Object getItem(int position) {
		return this.entries.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ScanSettingViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout params in the row layout are not
			// applied.
			convertView = this.inflater.inflate(R.layout.scan_setting_item_select, null);
			holder = new ScanSettingViewHolder(this.activity);
			holder.textView = ((TextView) convertView.findViewById(R.id.scan_folder_text));
			convertView.setTag(holder);
		} else {
			holder = (ScanSettingViewHolder) convertView.getTag();
		}
		// entries is a raw List, so this cast is the only check that it holds ScanSettingItem
		// objects.
		ScanSettingItem item = (ScanSettingItem) this.entries.get(position);

		holder.textView.setText(item.text);

		return convertView;
	}
}
