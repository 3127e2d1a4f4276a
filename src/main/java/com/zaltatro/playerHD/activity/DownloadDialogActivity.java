/*
 * Shows a progress dialog while resUrl downloads to filePath through ServiceBridge, with
 * downloadListener and handler created in the constructor. onCreate reads the extras, seeds the
 * bar from any stored DownloadTask, then queues the download. The single OK button cancels the
 * task, or installs the file when actionType is 5. For a forced update with auto-install, leaving
 * by back or cancel broadcasts app exit.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class DownloadDialogActivity extends BaseDialogActivity{
	
	TextView introView;
	ProgressBar progressBar;
	private String resUrl;
	String filePath;
	/**
	 * Read by onOkClick, where 5 means install filePath instead of cancelling. It starts at 0.
	 */
	int actionType;
	boolean autoInstall;
	int updateType;
	private final int MSG_PROGRESS = 1;
	private final int MSG_DONE = 2;
	Handler handler;
	private DownloadTaskListener downloadListener;
	
	public DownloadDialogActivity() {
		handler = new DownloadHandler(this);
		downloadListener = new DownloadListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog_activity);
		setTitleText("下载");
		setCancelButtonVisible(false);
		// The cancel button is hidden and OK is relabelled as cancel, so one button stops the
		// download.
		setOkLabel(getString(R.string.dialog_cancel));
		introView = (TextView)findViewById(R.id.intro);
		progressBar = (ProgressBar)findViewById(R.id.download_progressbar);
		introView.setText(getString(R.string.download_downloading));
		Intent intent = getIntent();
		resUrl = intent.getStringExtra("resUrl");
		filePath = intent.getStringExtra("filePath");
		int classId = intent.getIntExtra("classId", 2);
		autoInstall = intent.getBooleanExtra("auto_install", false);
		updateType = intent.getIntExtra("updatetype",Integer.MIN_VALUE);
		//获取下载进度
		DownloadTask task = KGDBOperation.getDownloadByKey(this, resUrl);
		int progress = 0;
		if( task != null ) {
			if( task.getFileSize() > 0 ) {
				// Multiplying before dividing keeps the percentage whole; for example, 512 of 2048
				// bytes gives 51200 / 2048 = 25. A zero or unknown size leaves progress at 0.
				progress = (int) ( task.getDownloadedSize() * 100 /task.getFileSize());
			}
			progressBar.setProgress(progress);
		}
		// The download is queued after the bar is seeded, so the bar starts from any stored
		// progress.
		ServiceBridge.enqueueTask(resUrl, filePath, classId, downloadListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch( keyCode ) {
			case KeyEvent.KEYCODE_BACK:
				// Backing out of a forced download sends the same app-exit broadcast that
				// declining type 19 sends in DialogUpdateActivity.
				if( autoInstall && updateType == 19 ) {
					sendBroadcast(new Intent("com.kugouhd.android.app_exit"));
				}
				finish();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}


	@Override
	protected final void onOkClick(View view) {
		if( actionType == 5 ) {
			AppUtils.installApk(getBaseContext(), filePath);
		} else {
			ServiceBridge.cancelTask(resUrl);
			if( autoInstall && updateType == 19 ) {
				sendBroadcast(new Intent("com.kugouhd.android.app_exit"));
			}
		}
		finish();
	}
}
