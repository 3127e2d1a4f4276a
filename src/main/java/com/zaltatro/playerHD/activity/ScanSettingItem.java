/*
 * Row model for the scan settings list; ScanSettingItemAdapter shows its text in each row.
 */
package com.zaltatro.playerHD.activity;

final class ScanSettingItem {
	private ScanSettingActivity activity;
	String text;

	ScanSettingItem(ScanSettingActivity activityScanSetting, String text) {
		this.activity = activityScanSetting;
		this.text = text;
	}

}
