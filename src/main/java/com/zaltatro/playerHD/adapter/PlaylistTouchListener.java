/*
 * Gives the playlist row's menu button a pressed look from its touch events. On release, it
 * toggles the inline menu for the row whose position is stored in the button's tag.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MotionEvent;
import android.view.View;

final class PlaylistTouchListener implements View.OnTouchListener {
    final PlaylistAdapter adapter;

    PlaylistTouchListener(PlaylistAdapter playlistAdapter) {
        this.adapter = playlistAdapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int intValue = ((Integer) v.getTag()).intValue();
        // Action codes are 0 down, 1 up, 2 move and 3 cancel; a cancel clears the pressed state
        // without toggling.
        switch (event.getAction()) {
            case 0:
                v.setPressed(true);
                break;
            case 1:
                this.adapter.toggleExpandedAt(intValue);
                // falls through: releasing also clears the pressed state
            case 3:
                v.setPressed(false);
                break;
            case 2:
                v.setPressed(true);
                break;
            default:
                break;
        }
        // Returning false lets the event continue to the view's own click handling.
        return false;
    }
}
