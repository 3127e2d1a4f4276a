/*
 * Redraws the mode list on message 1, which OffLineSettingClickListener queues after a mode
 * change; bound to the creating thread's looper.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class OffLineSettingHandler extends Handler {
	final OffLineSettingDialogActivity activity;
	
	 OffLineSettingHandler(final OffLineSettingDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: 
        	activity.modeAdapter.notifyDataSetChanged();
        	break;
        default:
        	break;
        }

	}

}
