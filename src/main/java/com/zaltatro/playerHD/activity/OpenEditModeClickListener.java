/*
 * Opens the multi-select edit screen for the current online search results, recording a click
 * statistic first.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class OpenEditModeClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    OpenEditModeClickListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ServiceBridge.addRecord(new ClickReport(this.activity, StatEvent.CLICK_SELECT.setPage(2)));
        // Edit mode opens only when onlineSongs has at least one online song; otherwise a toast is
        // shown.
        if (this.activity.onlineSongs != null && this.activity.onlineSongs.size() > 0) {
            Intent intent = new Intent(this.activity, EditModeListActivity.class);
            intent.putExtra("mTitle", "搜索结果");
            // editModeSongs is a static list read outside this activity. It is cleared first so an
            // earlier edit session's songs are not carried over, then filled with the entries of
            // onlineSongs.
            KugouApplicationHD.editModeSongs.clear();
            KugouApplicationHD.editModeSongs.addAll(this.activity.onlineSongs);
            // The extras give the edit screen a fixed title plus numeric from_type and source_key
            // values.
            intent.putExtra("from_type", 4);
            intent.putExtra("source_key", 2);
            this.activity.startActivity(intent);
            return;
        }
        this.activity.showToast("没有网络歌曲");
    }
}
