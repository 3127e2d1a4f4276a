/*
 * Runs on the looper given to its constructor. Message 1 makes AudioListActivity reload its list
 * from its own intent; any other code is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class AudioListRefreshHandler extends Handler {
    final AudioListActivity activity;

    public AudioListRefreshHandler(AudioListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Passes true as the second argument, the same as the scan and update broadcasts
                // in AudioListReceiver.
                this.activity.loadFromIntent(this.activity.getIntent(), true);
            default:
        }
    }
}
