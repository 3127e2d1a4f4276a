/*
 * Shifts the lyric timing for the current track in 500 ms steps from the prev, recover and next
 * buttons, then shows the new offset and resyncs the lyric position. Each click is reported for
 * statistics first, and nothing changes when no track info is loaded.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.android.lyric.LyricManager;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

/**
 * 歌词调整控制监听。
 */
final class LyricControlClickListener implements View.OnClickListener {
    final MediaActivity activity;

    LyricControlClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        ServiceBridge.addRecord(new ClickReport(this.activity, StatEvent.CLICK_LYRIC_PAGE_SPEED));

        // 没有歌词时不能调整
        if (!ServiceUtil.isTrackInfoLoaded()) {
            this.activity.showToast(R.string.lyric_not_found);
            return;
        }

        // On the first adjustment, any pending message 14 on uiHandler is dropped; the flag stays
        // set for later clicks.
        if (!this.activity.lyricOffsetChanged) {
            this.activity.lyricOffsetChanged = true;
            this.activity.uiHandler.removeMessages(14);
        }

        switch (id) {
            case R.id.lyric_prev:
                // Offsets add up per click: two prev clicks from 0 give -1000, and recover sets
                // the offset back to 0. Prev and recover also refresh the lyric lines.
                this.activity.lyricOffset -= 500L;
                LyricManager.getInstance().refreshLines();
                break;
            case R.id.lyric_recover:
                this.activity.lyricOffset = 0L;
                LyricManager.getInstance().refreshLines();
                break;
            case R.id.lyric_next:
                this.activity.lyricOffset += 500L;
                break;
        }

        MediaActivity.showLyricOffsetTip(this.activity, this.activity.lyricOffset);
        this.activity.syncLyricPosition();
        // Message 20 is removed and reposted 500 ms later on every click, so a quick run of clicks
        // leads to a single message 20, sent 500 ms after the last click.
        this.activity.uiHandler.removeMessages(20);
        this.activity.uiHandler.sendEmptyMessageDelayed(20, 500L);
    }
}
