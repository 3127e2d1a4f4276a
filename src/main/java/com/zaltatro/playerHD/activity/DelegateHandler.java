/*
 * Forwards results from the delegate's background loader: message 2 calls onDataReady and message
 * 3 calls onDataFailed. The no-argument constructor binds it to the looper of the thread that
 * creates the delegate.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程。
 */
final class DelegateHandler extends Handler {

    final MusicViewDelegate delegate;

    DelegateHandler(MusicViewDelegate delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                delegate.onDataReady();
                break;
            case 3:
                delegate.onDataFailed();
                break;
        }
    }
}
