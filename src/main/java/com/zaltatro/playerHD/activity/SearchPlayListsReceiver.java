/*
 * Keeps the search results in step with broadcasts. List-changed and playback-end only resize the
 * list. search_over removes the song whose id matches the _id extra, then gives the list back to
 * the adapter and resizes.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.entity.KGSong;

import java.util.ArrayList;

final class SearchPlayListsReceiver extends BroadcastReceiver {
    private SearchPlayListsActivity activity;

    SearchPlayListsReceiver(SearchPlayListsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.kugouhd.android.music.listchanged".equals(action) || "com.kugouhd.android.music.playbackend".equals(action)) {
            this.activity.updateListHeight(this.activity.adapter);
        } else if (("com.kugouhd.android.search_over".equals(action)) && (this.activity.adapter != null)) {
            ArrayList songList = this.activity.adapter.getSongs();

            // When several songs share the id, the loop keeps the last match, so only that one is
            // removed.
            int i = -1;
            for (int j = 0; j < songList.size(); j++) {
                // A missing _id extra yields Long.MIN_VALUE, which matches no song unless one has
                // exactly that id.
                if (((KGSong) songList.get(j)).getId() == intent.getLongExtra("_id", Long.MIN_VALUE)) {
                    i = j;
                }
            }
            if (i != -1) {
                // i is an int, so remove(int) deletes by position, not by object.
                songList.remove(i);
            }
            this.activity.adapter.setSongs(songList);
            this.activity.updateListHeight(this.activity.adapter);
        }
    }
}
