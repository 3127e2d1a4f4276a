/*
 * Passes msg.arg1, and msg.obj as an Intent or null, to the activity's navigateToScreen, whatever
 * the message code.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SingleStackHandler extends Handler {

    final SingleStackActivity activity;
    
    SingleStackHandler(SingleStackActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        int i = msg.arg1;
        Intent intent = (Intent) msg.obj;
        activity.navigateToScreen(i, intent);
    }
}
