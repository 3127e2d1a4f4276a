/*
 * Runs authorization for the share list activity on the looper given at construction. Code 1 calls
 * startQqAuthorize, code 2 calls startSinaAuthorize, and other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShareListUiHandler extends Handler {
    public ShareListUiHandler(DialogShareListActivity dialogsharelistactivity, Looper looper) {
        super(looper);
        activity = dialogsharelistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
            break;

        case 1:
            DialogShareListActivity.startQqAuthorize(activity);
            break;

        case 2:
            DialogShareListActivity.startSinaAuthorize(activity);
            break;
        }
    }

    private final DialogShareListActivity activity;
}
