/*
 * Runs the delegate's refresh on the background looper it is given. For message 1 it first reports
 * login state to delegateHandler, as 2 when logged in and 3 when not. Then, in online mode only,
 * it calls refreshData on this same background thread. Other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;

public final class DelegateLooperHandler extends Handler {

    final MusicViewDelegate delegate;

    public DelegateLooperHandler(MusicViewDelegate delegate, Looper looper) {
        super(looper);
        this.delegate = delegate;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 刷新页面数据
                if (delegate.isLoggedIn()) {
                    delegate.delegateHandler.sendEmptyMessage(2);
                } else {
                    delegate.delegateHandler.sendEmptyMessage(3);
                }
                if (KugouApplicationHD.isOnlineMode()) {
                    delegate.refreshData();
                }
                break;
        }
    }
}
