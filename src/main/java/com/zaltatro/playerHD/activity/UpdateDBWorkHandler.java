package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the database upgrade on the activity's worker looper, then tells the UI handler that it is
 * done.
 */
final class UpdateDBWorkHandler extends Handler {

    final UpdateDBActivity activity;

    UpdateDBWorkHandler(UpdateDBActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                UpdateDBActivity.upgradeDatabase(activity, activity.getApplicationContext());
                // upgradeDatabase has deleted the old database whatever happened, so the main
                // screen can open.
                activity.updateHandler.sendEmptyMessage(1);
                break;
        }
    }
}
