/*
 * Broadcast receiver that lets other screens drive the search activity. It recomputes the list
 * height after list changes, clears, focuses or unfocuses the search box, and removes a deleted
 * song from the results. Unknown actions are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetReceiver extends BroadcastReceiver {
    final SearchResultActivity activity;

    NetReceiver(SearchResultActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if ("com.kugouhd.android.music.listchanged".equals(intent.getAction())) {
            this.activity.updateListHeight(this.activity.resultAdapter);
        } else if ("getrequestFocus".equals(intent.getAction())) {
            this.activity.searchEdit.setText((CharSequence) null);
            this.activity.searchEdit.requestFocus();
            this.activity.searchEdit.setFocusable(true);
            this.activity.searchEdit.findFocus();
        } else if ("com.kugouhd.android.delete_audio_over".equals(intent.getAction())) {
            // deletePosition is -1 when nothing is pending and must also be below the adapter
            // count; it is reset once the row is gone.
            if (this.activity.deletePosition != -1 && this.activity.deletePosition < this.activity.resultAdapter.getCount()) {
                this.activity.resultAdapter.removeSong(this.activity.deletePosition);
                this.activity.updateListHeight(this.activity.resultAdapter);
                this.activity.resetDeletePosition();
            }
        } else if ("clearFocus".equals(intent.getAction())) {
            this.activity.searchEdit.clearFocus();
        }
    }
}
