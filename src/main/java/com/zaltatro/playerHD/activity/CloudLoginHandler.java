/*
 * Turns message codes into UI changes on CloudLoginActivity. Code 4 toasts a login failure and
 * restores the form. Code 3 shows the refresh bar. Code 2 opens CloudMusicListActivity for the
 * current userId and restores the form. Any other code is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class CloudLoginHandler extends Handler {

	final CloudLoginActivity activity;

	CloudLoginHandler(CloudLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.showToast(R.string.love_login_fail);
			CloudLoginActivity.showLoginForm(activity);
			break;
		// Code 3 is what CloudLoginCallback.onError posts, and code 4 is what onFailure posts.
		case 3:
			activity.refreshBar.setVisibility(View.VISIBLE);
			CloudLoginActivity.showRefreshBar(activity);
			break;
		// The intent carries start mode 1, activity index 33 and the menu_mycloud title.
		case 2:
			Intent intent1 = new Intent(activity, CloudMusicListActivity.class);
			intent1.putExtra("start_activity_mode", 1);
			intent1.putExtra("activity_index_key", 33);
			intent1.putExtra("title_key",
					activity.getString(R.string.menu_mycloud));
			intent1.putExtra("userid", KugouApplicationHD.userId);
			activity.startActivity(intent1);
			CloudLoginActivity.showLoginForm(activity);
			break;
		default:
			break;
		}
	}
}
