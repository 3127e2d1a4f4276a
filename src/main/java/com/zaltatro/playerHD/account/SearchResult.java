/*
 * Collects parsed search entries over repeated addSongs calls, together with the song count
 * reported by the server. The list starts empty and a null argument is ignored, so getSongs never
 * returns null.
 */
package com.zaltatro.playerHD.account;

import java.io.Serializable;
import java.util.ArrayList;

public final class SearchResult implements Serializable {
    private int songCount;
    private ArrayList songs = new ArrayList(0);

    public final ArrayList getSongs() {
        return this.songs;
    }

    public final void setSongCount(int i) {
        this.songCount = i;
    }

    public final void addSongs(ArrayList arrayList) {
        if (arrayList != null) {
            this.songs.addAll(arrayList);
        }
    }
}
