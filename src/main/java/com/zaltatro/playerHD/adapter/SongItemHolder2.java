/*
 * Caches the views of one song row built by SongListAdapter2: playing indicator, number label,
 * title, menu toggle, option grid, and the download and add-to buttons.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class SongItemHolder2 {
    final SongListAdapter2 songAdapter;
    
    SongItemHolder2(SongListAdapter2 songAdapter) {
        this.songAdapter = songAdapter;
    }
    ImageView indicator;
    TextView positionText;
    TextView titleText;
    ImageButton toggleButton;
    GridView menuGrid;
    ImageButton downloadButton;
    ImageButton addToButton;

}
