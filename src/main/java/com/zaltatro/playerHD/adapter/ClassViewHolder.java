/*
 * Caches the name and song-count text views of one category row so SingerClassAdapter can reuse
 * inflated rows.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.TextView;

final class ClassViewHolder {
    final SingerClassAdapter adapter;
    TextView nameView;
    TextView countView;
    
    ClassViewHolder(final SingerClassAdapter adapter)
    {
        this.adapter = adapter;
    }
}
