/*
 * Handler for a paged song list screen. what 1 shows the refresh bar; any other message carries a
 * page of songs in obj and updates the footer, the list and offset.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class SubClassTagHandler extends Handler {
    final AbstractSubClassTagActivity activity;

    SubClassTagHandler(AbstractSubClassTagActivity topListDetailActivity) {
        super();
        this.activity = topListDetailActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AbstractSubClassTagActivity.showRefreshBar(this.activity);
                return;
            default:
                ArrayList songlist = (ArrayList) msg.obj;
                // The footer is removed first and re-added only for a full page.
                AbstractSubClassTagActivity.removeFooter(this.activity);
                // A null list means the load failed: the refresh bar appears and offset drops by
                // one.
                if (songlist == null) {
                    AbstractSubClassTagActivity.showRefreshBar(this.activity);
                    this.activity.offset--;
                    return;
                } else if (songlist.size() > 0) {
                    this.activity.adapter3.addItems(songlist);
                    // With pageSize 20, a page of 20 songs adds the 'more' footer and a page of 15
                    // does not.
                    if (songlist.size() >= this.activity.pageSize) {
                        this.activity.getListView().addFooterView(this.activity.footerView);
                        AbstractSubClassTagActivity.showMoreFooter(this.activity);
                    }
                    this.activity.updateListHeight(this.activity.adapter3);
                    AbstractSubClassTagActivity.showList(this.activity);
                    return;
                } else if (songlist.size() != 0 || this.activity.offset != 1) {
                    this.activity.updateListHeight(this.activity.adapter3);
                    AbstractSubClassTagActivity.showList(this.activity);
                    return;
                } else {
                    AbstractSubClassTagActivity.showNoContent(this.activity);
                    this.activity.offset--;
                    return;
                }
        }
    }
}
