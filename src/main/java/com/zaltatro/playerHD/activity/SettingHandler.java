/*
 * Handles main-thread messages for the setting dialog. Code 1 closes it; code 4 reports a failed
 * login, shows the logged-out view and then closes; code 2 opens the user's cloud music list.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class SettingHandler extends Handler {
    SettingHandler(DialogSettingActivity dialogsettingactivity){
        super();
        activity = dialogsettingactivity;
    }

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			activity.showToast(R.string.love_login_fail);
			activity.showLoggedOutView();
			// falls through to close the dialog
		case 1:
			activity.finish();
			break;
		case 2:
			// Mode 1 and index 33 go to the list activity together with the current user id. This
			// case does not finish the setting dialog; it only switches the dialog to its
			// logged-out view.
			Intent intent = new Intent(activity, CloudMusicListActivity.class);
			intent.putExtra("start_activity_mode", 1);
			intent.putExtra("activity_index_key", 33);
			intent.putExtra("title_key", activity.getString(R.string.menu_mycloud));
			intent.putExtra("userid", KugouApplicationHD.userId);
			activity.startActivity(intent);
			activity.showLoggedOutView();
			break;
		default:
			return;
		}
	}

	private final DialogSettingActivity activity;

}
