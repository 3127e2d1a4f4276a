/*
 * A dialog for choosing online or offline mode. Row 0 means online and row 1 offline, preselected
 * from the app's current mode. A row click only records the choice and redraws the list; OK writes
 * it to preferences and closes. The dialog also registers for the app exit broadcast, from
 * onCreate until onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHDyy.R;

public class OffLineSettingDialogActivity extends BaseDialogActivity
		implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * 适配器
	 */
	OffLineSettingAdapter modeAdapter;
	/**
	 * 当前选中的网络模式
	 */
	int selectedMode;
	/**
	 * 默认的模式
	 */
	private final int defaultMode = 1;

	Handler uiHandler = new OffLineSettingHandler(this);

	/**
	 * Two rows of [title, introduction], filled in onCreate in the same order as the mode indexes.
	 */
	String[][] modeItems = new String[2][2];

	View.OnClickListener clickListener = new OffLineSettingClickListener(this);

	/**
	 * 确定按钮监听器
	 */
	@Override
	protected final void onOkClick(View v) {
		// OK saves the chosen mode (row 1 is offline), which isOfflineMode reads, then closes.
		AppPreferences.getInstance(this).putBoolean2(R.string.st_offline_mode_key, selectedMode == 1);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_setting_dialog_activity);
		setTitleText("选择网络模式");

		modeItems[0][0] = getString(R.string.connection_mode);
		modeItems[0][1] = getString(R.string.connection_mode_introduction);
		modeItems[1][0] = getString(R.string.offline_mode);
		modeItems[1][1] = getString(R.string.connection_mode_introduction);

		listView = (ListView) findViewById(R.id.listview);
		// Preselects the row matching the current mode: online gives 0, otherwise 1.
		selectedMode = KugouApplicationHD.isOnlineMode() ? 0 : 1;
		modeAdapter = new OffLineSettingAdapter(
				OffLineSettingDialogActivity.this, (byte) 0);
		listView.setAdapter(modeAdapter);
		listView.setOnItemClickListener(this);

		/*
		 * 注册监听器
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.app_exit");
		// Kept registered for the dialog's lifetime and unregistered in onDestroy.
		registerReceiver(exitReceiver, filter);
	}

	private BroadcastReceiver exitReceiver = new OffLineSettingExitReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*
		 * 注销监听器
		 */
		unregisterReceiver(exitReceiver);
	}

	/**
	 * listview条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView id, View v, int position, long rowId) {
		// The row index becomes the mode directly; nothing is saved until OK is pressed.
		selectedMode = position;
		modeAdapter.notifyDataSetChanged();
	}

}
