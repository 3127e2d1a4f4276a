/*
 * Finishes OffLineSettingDialogActivity when the app exit broadcast arrives; other actions are
 * ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OffLineSettingExitReceiver extends BroadcastReceiver {
	final OffLineSettingDialogActivity activity;
	
	 OffLineSettingExitReceiver(final OffLineSettingDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        if("com.kugouhd.android.app_exit".equals(intent.getAction())){
            activity.finish();
        }
	}

}
