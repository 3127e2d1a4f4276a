/*
 * For every message on its looper, whatever its code, builds a CountTriple with third set to 0 and
 * second set to msg.what.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.CountTriple;

/**
 * 根据消息创建记录对象。
 */
final class RecordHandler extends Handler {
    final MusicRecommendMainActivity activity;

    public RecordHandler(MusicRecommendMainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CountTriple record = new CountTriple();
        record.setThird(0);
        record.setSecond(msg.what);
    }
}
