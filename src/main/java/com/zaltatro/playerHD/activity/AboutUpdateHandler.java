/*
 * Turns the result code of an update check, sent as a message, into UI on the about screen. It
 * closes the activity's progress dialog, then either opens the update dialog activity with the
 * download details or shows a toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHDyy.R;

final class AboutUpdateHandler extends Handler {
	final AboutActivity aboutActivity;

	AboutUpdateHandler(AboutActivity aboutActivity) {
		super();
		this.aboutActivity = aboutActivity;
	}

	/** {@inheritDoc} */
	@Override
	public final void handleMessage(Message msg) {

		// The dismiss runs before the switch, so a result code other than 1, 0 or -1 only closes
		// the dialog.
		aboutActivity.progressDialog2.dismiss();
		switch (msg.what) {
		case 1: {
			Intent intent = new Intent(aboutActivity,DialogUpdateActivity.class);
			intent.putExtra("resUrl", aboutActivity.downloadUrl);
			intent.putExtra("filePath", StoragePaths.marketDir + "KugouPlayer.apk");
			intent.putExtra("classId", 2);
			intent.putExtra("updatemessage", aboutActivity.updateInfo);
			intent.putExtra("updatetype", 2);
			aboutActivity.startActivity(intent);
			break;
		}
		// Code 0 means the check found nothing newer and code -1 means a network failure; each
		// shows its own toast string.
		case 0: {
			aboutActivity.showToast(R.string.no_update);
			break;
		}
		case -1: {
			aboutActivity.showToast(R.string.net_error);
			break;
		}
		}
	}
}
