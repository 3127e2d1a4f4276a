/*
 * Start screen for scanning, offering three choices: scan everything, pick folders, or open scan
 * settings. onClick builds the matching Intent. For a full scan it passes "use_filter" from
 * AppUtils.isFilterTime and "type" 0, which ScanActivity treats as all media-store song folders. A
 * receiver for the scan-over and scan-activity-close broadcasts is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class ScanTypeActivity extends BaseActivity implements View.OnClickListener {

	private Button allButton;

	private Button folderButton;

	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_type_activity);
		allButton = (Button) findViewById(R.id.btn_scan_all);
		folderButton = (Button) findViewById(R.id.btn_scan_folder);
		findViewById(R.id.scan_setting_icon_text).setOnClickListener(this);
		allButton.setOnClickListener(this);
		folderButton.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.common_title_text);
		tv.setText(R.string.title_scan);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new ScanTypeCloseListener(this));
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.scan_over");
		filter.addAction("com.kugouhd.android.scanactivity_close");
		this.registerReceiver(scanOverReceiver, filter);
		// Runs ScanTypeInitPinyinRunnable on its own thread so onCreate returns without waiting
		// for it.
		new Thread(new ScanTypeInitPinyinRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(scanOverReceiver);
	}

	/**
	 * Field initializers run before onCreate, so this receiver already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver scanOverReceiver = new ScanTypeReceiver(this);

	@Override
	public void onClick(View v) {
		// Stays null for any other view id, in which case nothing is started.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btn_scan_all:
			{
				intent = new Intent(this.getApplicationContext(), ScanActivity.class);
				// The time-filter setting is read when the button is clicked, so a change made in
				// the settings screen applies to the next full scan.
				intent.putExtra("use_filter", AppUtils.isFilterTime(this));
				intent.putExtra("type", 0);
				break;
			}
			case R.id.btn_scan_folder:
			{
				intent = new Intent(this, ScanSelectFoldersActivity.class);
				break;
			}
			case R.id.scan_setting_icon_text:
			{
				intent = new Intent(this, ScanSettingActivity.class);
				break;
			}
			default:
			{
				break;
			}

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
