/*
 * Updates the recommendation screen on the handler's looper from load results. Codes 2 and 4 hide
 * the loading bar and show the refresh bar so the user can retry. Code 6 fills the adapter from
 * recommendList, attaches it, hides both bars and shows the content view.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHDyy.R;

/**
 * 推荐列表刷新。
 */
final class MusicRecommendHandler extends Handler {
    final MusicRecommendMainActivity activity;

    MusicRecommendHandler(MusicRecommendMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 4:
                this.activity.loadingBar.setVisibility(View.INVISIBLE);
                this.activity.refreshBar.setVisibility(View.VISIBLE);
                MusicRecommendMainActivity.noop();
                break;
            case 6:
                this.activity.adapter.addItems(this.activity.recommendList);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.loadingBar.setVisibility(View.INVISIBLE);
                this.activity.refreshBar.setVisibility(View.INVISIBLE);
                this.activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
                MusicRecommendMainActivity.noop();
                break;

            // Any other code only recomputes the list height for the current adapter.
            default:
                this.activity.updateListHeight(this.activity.adapter);
                break;
        }
    }
}
