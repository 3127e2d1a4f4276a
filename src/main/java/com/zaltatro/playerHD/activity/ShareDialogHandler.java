/*
 * Shows or removes the activity's dialog with id 1: code 0 shows it, code 2 removes it, and other
 * codes are ignored. These match the 0 and 2 that ShareTypeCheckListener sends to failHandler.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class ShareDialogHandler extends Handler {
    ShareDialogHandler(DialogShareActivity dialogshareactivity){
        super();
        activity = dialogshareactivity;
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

    private final DialogShareActivity activity;
}
