/*
 * Updates the download dialog from messages shaped like those DownloadListener posts: code 1
 * carries a percent in arg1 and an action type in arg2, and code 2 reports a failure. The handler
 * is built without a looper, so it runs on the thread that created it, and the views are changed
 * there rather than in the download callbacks.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class DownloadHandler extends Handler {
	final DownloadDialogActivity activity;
	DownloadHandler(DownloadDialogActivity activity){
		this.activity=activity;
	}	
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int percent = msg.arg1;
			// The action type is kept on the activity, so it outlives this message.
			activity.actionType = msg.arg2;
			// Types 1 to 3 count as in progress: for example, arg1 of 42 shows the downloading
			// text followed by 42% and moves the bar to 42. Any type other than 1 to 3 and 5
			// changes nothing.
			if (activity.actionType == 1 || activity.actionType == 2 || activity.actionType == 3) {
				activity.introView.setText(activity.getString(R.string.download_downloading)+percent+"%");
				activity.progressBar.setProgress(percent);
			} else if (activity.actionType == 5) {// 下载成功
				// For update type 19 without auto-install, the install prompt is set and stays
				// for the user's answer, and the app-exit broadcast is sent.
				if(!activity.autoInstall&&activity.updateType==19){
					activity.introView.setText(activity.getString(R.string.apk_install_confirm));
					activity.setCancelButtonVisible(true);
					activity.setOkLabel(activity.getString(R.string.apk_install_tips));
					activity.setCancelLabel(activity.getString(R.string.dialog_cancel));					
					Intent intent=new Intent("com.kugouhd.android.app_exit");
					activity.sendBroadcast(intent);
				}else{
					// Otherwise the APK at filePath is handed to the installer and the dialog
					// closes at once.
					AppUtils.installApk(activity.getBaseContext(), activity.filePath);
					activity.finish();
				}
			}
			break;
			
		case 2:
			// On failure the OK button is hidden and cancel is relabelled as close, so the user
			// can only leave. The file name in msg.obj is not read; a fixed word is used in the
			// text instead.
			activity.introView.setText(activity.getString(R.string.download_error_tips,"文件"));
			activity.setOkButtonVisible(false);
			activity.setCancelButtonVisible(true);
			activity.setCancelLabel(activity.getString(R.string.dialog_close));
			break;
		}
	}
}
