/*
 * Runs authorization for the share activity on the looper given at construction. Code 3 calls
 * authorizeQq, code 4 calls authorizeSina, and other codes are ignored; ShareTypeCheckListener is
 * what sends 3 and 4.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShareWorkerHandler extends Handler {
    public ShareWorkerHandler(DialogShareActivity dialogshareactivity, Looper looper) {
        super(looper);
        activity = dialogshareactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
            break;

        case 3:
            DialogShareActivity.authorizeQq(activity);
            break;

        case 4:
            DialogShareActivity.authorizeSina(activity);
            break;
        }
    }

    private final DialogShareActivity activity;
}
