/*
 * On click, opens LyricTextSizeActivity from the media activity through its startActivityUnchecked
 * helper.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

/**
 * 歌词字体大小点击监听。
 */
final class LyricTextSizeClickListener implements View.OnClickListener {
    final MediaActivity activity;

    LyricTextSizeClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, LyricTextSizeActivity.class);
        this.activity.startActivityUnchecked(intent);
    }
}
