/*
 * Reports a share result. Code 1 counts a success statistic, removes dialog 1, toasts success and
 * closes the activity. Code 2 removes the dialog and toasts failure but leaves the activity open;
 * these are the codes ShareCheckHandler sends.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.StatType;

final class ShareHandler extends Handler {
    ShareHandler(DialogShareActivity dialogshareactivity){
        super();
        activity = dialogshareactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
            return;

        case 1:
            StatType.PLAY_ACTIVITY_WEIBO_SUCCESS.count++;
            activity.removeDialog(1);
            activity.showToast(R.string.share_success);
            activity.finish();
            break;
        case 2:
            activity.removeDialog(1);
            activity.showToast(R.string.share_failure);
            break;
        }
    }

    private final DialogShareActivity activity;
}
