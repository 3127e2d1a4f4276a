/*
 * Finishes the timer activity when the app-exit broadcast arrives; intents with any other action
 * are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 退出broadcast
 *
 */
final class TimerExitReceiver extends BroadcastReceiver {
    
    final TimerActivity activity;
    
    TimerExitReceiver(TimerActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means a null action simply fails the match.
        if ("com.kugouhd.android.app_exit".equals(intent.getAction())) {
            activity.finish();
        }
    }
    
}
