/*
 * Reads a two-int array from the clicked view's tag and passes both values to
 * AddToPlaylistAdapter.updateMenu.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

final class IndexTagClickListener implements View.OnClickListener {
    final AddToPlaylistAdapter actionHandler;

    IndexTagClickListener(AddToPlaylistAdapter addToPlaylistAdapter) {
        this.actionHandler = addToPlaylistAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an int[] with at least two entries; any other tag makes the cast or the
        // index throw.
        int[] iArr = (int[]) view.getTag();
        int i = iArr[0];
        int i2 = iArr[1];
        this.actionHandler.updateMenu(i, i2);
    }
}
