/*
 * Records screen change broadcasts by storing the screen index in NetMediaTabActivity's static
 * currentNavIndex, shared by every instance; other actions are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetMediaTabScreenReceiver extends BroadcastReceiver {
	final NetMediaTabActivity activity;
	
	 NetMediaTabScreenReceiver(final NetMediaTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        if ("com.zaltatro.android.action.screen_changed".equals(intent
                .getAction())) {
            // A broadcast without screenIndex stores -1.
            NetMediaTabActivity.currentNavIndex = intent.getIntExtra(
                    "screenIndex", -1);
        }
	}
}
