/*
 * Watches the activity's song adapter and sends the audio-list-changed broadcast after each
 * change, but only when the adapter exists and still holds at least one song.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.database.DataSetObserver;

final class AudioListDataObserver extends DataSetObserver {
    final AudioListActivity activity;

    AudioListDataObserver(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // The count stays 0 when adapter5 is null, so a missing adapter and an empty one both
        // suppress the broadcast.
        int songCount = 0;
        if (this.activity.adapter5 != null) {
            songCount = this.activity.adapter5.getSongCount();
        }

        if (songCount > 0) {
            Intent changedIntent = new Intent("com.kugouhd.android.action.audio_list_changed");
            this.activity.sendBroadcast(changedIntent);
        }

    }

    /**
     * Invalidation is left without any action; only onChanged sends the broadcast.
     */
    @Override
    public final void onInvalidated() {
    }
}
