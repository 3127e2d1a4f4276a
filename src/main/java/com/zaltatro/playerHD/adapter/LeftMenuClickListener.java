/*
 * Opens or closes the left option menu under the clicked song row of SongListAdapter2, and does
 * nothing when the left menu is null or empty.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

import com.zaltatro.playerHDyy.R;

final class LeftMenuClickListener implements View.OnClickListener {

    final SongListAdapter2 songAdapter;

    LeftMenuClickListener(SongListAdapter2 songAdapter) {
        super();
        this.songAdapter = songAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (songAdapter.leftMenu != null && songAdapter.leftMenu.size() > 0) {
            songAdapter.menuAdapter.setMenu(songAdapter.leftMenu);
            songAdapter.menuGridView
                    .setNumColumns(songAdapter.leftMenu.size());

            songAdapter.menuGridView.setAdapter(songAdapter.menuAdapter);

            // The position comes from the tag that getView stores under net_song_position; if the
            // tag is missing, the unboxing throws.
            int position = (Integer) view
                    .getTag(R.id.net_song_position);

            // Clicking the row whose menu is open closes it, and clicking it again reopens it. Any
            // other row opens the menu there: with row 3 open, clicking 3 hides it, and clicking 5
            // opens it at 5.
            if (songAdapter.menuPosition == position) {
                if (songAdapter.menuShown) {
                    songAdapter.menuShown = false;
                } else {
                    songAdapter.menuShown = true;
                }
            } else {
                songAdapter.menuShown = true;
            }
            songAdapter.menuPosition = position;
            songAdapter.menuSide = "left";
            // getView reads menuPosition, menuShown and menuSide to show the grid on that row
            // only.
            songAdapter.notifyDataSetChanged();
        }
    }

}
