/*
 * Broadcast receiver that reacts to a single login action. It reads the username and password
 * extras and passes them to sendLoginMessage, and ignores any other action.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloudLoginReceiver extends BroadcastReceiver {
	
    final CloudLoginActivity activity;

	CloudLoginReceiver(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// With the constant on the left, a null action fails the match instead of throwing.
		if ("com.kugouhd.android.user_login_love".equals(action)) {
			String username = intent.getStringExtra("username");
			String password = intent.getStringExtra("password");
            CloudLoginActivity.sendLoginMessage(activity, password, username);
		}
	}
}
