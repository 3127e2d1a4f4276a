/*
 * Redraws the selection list: message 1 calls notifyDataSetChanged on the activity's adapter so
 * each row rebinds its radio state, and other codes do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 列表更新线程。
 */
final class SelectListHandler extends Handler {
    final MusicSelectActivity activity;

    SelectListHandler(MusicSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.adapter.notifyDataSetChanged();
                break;
            default:
        }

    }
}
