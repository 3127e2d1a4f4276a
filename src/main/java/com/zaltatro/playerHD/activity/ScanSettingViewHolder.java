/*
 * Per-row cache of the text view, found once by ScanSettingItemAdapter and reused when the row is
 * recycled.
 */
package com.zaltatro.playerHD.activity;

import android.widget.TextView;

final class ScanSettingViewHolder {
	private ScanSettingActivity activity;
	TextView textView;

	ScanSettingViewHolder(ScanSettingActivity activityScanSetting) {
		this.activity = activityScanSetting;
	}

}
