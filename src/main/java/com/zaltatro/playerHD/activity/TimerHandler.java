/*
 * On code 1, redraws the timer list by notifying sleepAdapter, on the thread that creates this
 * handler; other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

    final TimerActivity activity;
    
    TimerHandler(TimerActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.sleepAdapter.notifyDataSetChanged();
            break;
        }
    }

}
