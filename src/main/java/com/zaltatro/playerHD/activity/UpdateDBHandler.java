package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Leaves the upgrade screen for the main screen once the worker has finished.
 */
final class UpdateDBHandler extends Handler {

    final UpdateDBActivity activity;

    UpdateDBHandler(UpdateDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startActivity(new Intent(activity.getApplicationContext(), MediaActivity.class));
                activity.finish();
                break;
        }
    }
}
