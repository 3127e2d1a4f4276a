/*
 * Posts a share status on the looper given at construction. The outcome goes to the activity's
 * requestHandler as message 1 on success or 2 on failure.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShareCheckHandler extends Handler {
    public ShareCheckHandler(DialogShareActivity dialogshareactivity, Looper looper) {
        super(looper);
        activity = dialogshareactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // flag starts false, so an unknown message code is reported as a failure. For codes 1 and
        // 2, a null obj is posted as the empty string.
        boolean flag = false;
        switch(message.what) {
        case 1:
            flag = activity.postQqStatus(message.obj == null ? "" : (String)message.obj);
            break;

        case 2:
            flag = DialogShareActivity.postSinaStatus(message.obj == null ? "" : (String)message.obj);
            break;

        default:
            break;
        }
        if(flag)
            activity.requestHandler.sendEmptyMessage(1);
        else
            activity.requestHandler.sendEmptyMessage(2);
    }

    private final DialogShareActivity activity;
}
