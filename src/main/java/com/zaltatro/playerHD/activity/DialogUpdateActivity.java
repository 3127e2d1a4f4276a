/*
 * Shows an update or download prompt whose wording depends on the "updatetype" extra: 19 forced
 * update, 2 optional update, 33 a download prompt with a checkbox and a fixed URL. OK starts
 * DownloadDialogActivity with the URL, path, type and auto-install set, and resets the stored pop
 * time to 0. Cancel stores the current time in seconds, and for type 19 broadcasts app exit. For
 * type 33, both buttons save the checked value through setPhoneAppWarning.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.statistics.CidTask;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

/**
 *更新提醒
 * 
 */
public class DialogUpdateActivity extends BaseDialogActivity implements
		View.OnClickListener {
	private TextView messageView;
	private Button okButton4;
	private Button cancelButton2;

	private String resUrl;
	private String filePath;
	private String updateMessage;
	private int updateType;
	private LinearLayout checkLayout;
	CheckBox checkBox;
	/**
	 * Replaces resUrl only when the type is 33.
	 */
	private final String defaultUrl = "http://mobile.example/promote/package/download/channel=333";
	/**
	 * This is the value passed to setPhoneAppWarning. It starts true, so a type-33 dialog closed
	 * without touching the box stores true.
	 */
	boolean checked = true;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_dialog_btn_ok:
			if (updateType == 33) {
				PlayerSettings.setPhoneAppWarning(getBaseContext(), checked);
				BackgroundRunner.runInBackground(new CidTask(getActivity()));
			}
			Intent i = new Intent();
			i.setClass(getBaseContext(), DownloadDialogActivity.class);
			i.putExtra("resUrl", resUrl);
			i.putExtra("filePath", filePath);
			// The receiver reads classId with a default of 2, so this matches its fallback.
			i.putExtra("classId", 2);
			// With auto_install true and type 19, DownloadDialogActivity broadcasts app exit if
			// the download is abandoned.
			i.putExtra("auto_install", true);
			i.putExtra("updatetype", updateType);
			startActivity(i);
			AppUtils.setDialogUpdatePopDate(this, 0);//讲弹出时间设置为0
			finish();
			break;
		case R.id.common_dialog_btn_cancel:
			if (updateType == 33) {
				PlayerSettings.setPhoneAppWarning(getBaseContext(), checked);
			}
			if (updateType == 19) {
				sendBroadcast(new Intent("com.kugouhd.android.app_exit"));
			}
			// Stores seconds since the epoch, unlike the 0 written on OK.
			AppUtils.setDialogUpdatePopDate(this, System.currentTimeMillis()/1000);
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_activity);

		messageView = (TextView) findViewById(R.id.dialog_scan_confirm_msg);
		okButton4 = (Button) findViewById(R.id.common_dialog_btn_ok);
		cancelButton2 = (Button) findViewById(R.id.common_dialog_btn_cancel);

		Intent intent = getIntent();
		resUrl = intent.getStringExtra("resUrl");
		filePath = intent.getStringExtra("filePath");
		updateMessage = intent.getStringExtra("updatemessage");
		// Integer.MIN_VALUE matches none of 19, 2 or 33. Without the extra, the layout's own title
		// and message stay, and only the later-button text and the listeners are set.
		updateType = intent.getIntExtra("updatetype", Integer.MIN_VALUE);

		if (updateType == 19) {
			setTitleText(R.string.update_tips);
			messageView.setText(updateMessage);
			okButton4.setText(R.string.force_update);
		} else if (updateType == 2) {
			setTitleText(R.string.update_tips);
			messageView.setText(updateMessage);
			okButton4.setText(R.string.update_now);
		} else if (updateType == 33) {// 下载手机同步软件
			setTitleText(R.string.download_tips_title);
			messageView.setText(getResources().getString(R.string.dialog_content_phoneapp_warning));
			okButton4.setText(R.string.dialog_warning_ok);
			checkLayout = (LinearLayout)findViewById(R.id.dialog_check_layout);
			checkLayout.setVisibility(View.VISIBLE);
			resUrl = defaultUrl;
			checkBox = (CheckBox)findViewById(R.id.checkBox);
			checkBox.setOnCheckedChangeListener(new UpdateCheckListener(this));
		}
		cancelButton2.setText(R.string.update_later);
		okButton4.setOnClickListener(this);
		cancelButton2.setOnClickListener(this);
	}

}
