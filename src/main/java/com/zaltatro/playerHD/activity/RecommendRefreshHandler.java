/*
 * Loads the recommendation list on the looper it is given: message 1 calls loadRecommendList for
 * the activity, and other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 音乐推荐刷新线程。
 */
final class RecommendRefreshHandler extends Handler {
    final MusicRecommendMainActivity activity;

    public RecommendRefreshHandler(MusicRecommendMainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MusicRecommendMainActivity.loadRecommendList(this.activity);
                break;
        }
    }
}
