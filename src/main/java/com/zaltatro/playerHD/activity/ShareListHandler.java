/*
 * Main-thread handler for the share list activity that shows dialog 1 on code 0 and removes it on
 * code 2, ignoring other codes.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class ShareListHandler extends Handler {
    ShareListHandler(DialogShareListActivity dialogsharelistactivity){
        super();
        activity = dialogsharelistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
            break;

        case 0:
            activity.showDialog(1);
            break;

        case 2:
            activity.removeDialog(1);
            break;
        }
    }

   private final DialogShareListActivity activity;
}
