/*
 * Looks up full singer data on a background looper when it gets code 1, and reports to the
 * activity's uiHandler. Code 1 carries the fetched Singer, and code 2 means the lookup returned
 * null.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.Singer;

final class SingerLoadHandler extends Handler {

    final SingerSingleAudioAndSpecialActivity activity;
    
    public SingerLoadHandler(SingerSingleAudioAndSpecialActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:

            Singer newSinger = activity.queryHelper
                    .fetchSinger(activity.singer);

            // Each branch drops any pending message of the same code before sending, so the UI
            // side sees only the newest result of that kind.
            if (newSinger != null) {
                activity.uiHandler
                        .removeMessages(1);
                activity.uiHandler
                        .obtainMessage(
                                1,
                                newSinger).sendToTarget();
            } else {
                activity.uiHandler
                        .removeMessages(2);
                activity.uiHandler
                        .sendEmptyMessage(2);
            }
        }

    }

}
