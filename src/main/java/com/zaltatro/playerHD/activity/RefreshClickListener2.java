/*
 * Retries loading recommendations. It hides the refresh bar, shows the loading bar, and replaces
 * any pending message 1 on loadHandler with a new one, so only one load is queued.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

/**
 * 重新加载点击监听。
 */
final class RefreshClickListener2 implements View.OnClickListener {
    final MusicRecommendMainActivity activity;

    RefreshClickListener2(MusicRecommendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshBar.setVisibility(View.INVISIBLE);
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        this.activity.loadHandler.removeMessages(1);
        this.activity.loadHandler.sendEmptyMessage(1);
    }
}
