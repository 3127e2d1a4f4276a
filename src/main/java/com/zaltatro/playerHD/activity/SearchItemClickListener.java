/*
 * Looks up the tapped row in the search adapter's song array and passes the position and the song
 * to onSongSelected.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaltatro.playerHD.entity.KGSong;

final class SearchItemClickListener implements OnItemClickListener {

    final BaseListSearchActivity activity;
    
    SearchItemClickListener(BaseListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        KGSong[] selectedsong = activity.searchAdapter.getSongArray();
        // The position indexes the song array directly, with no header offset like the one in
        // ListItemLongClickListener.
        activity.onSongSelected(position, selectedsong[position]);
    }
}
