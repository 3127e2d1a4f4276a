/*
 * Jumps the song list to the letter the user picked in the index. It shows that letter in the
 * overlay and schedules listenerCallback to run one second later.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.StringCallback;

final class LetterSelectListener implements StringCallback {
    final AudioListActivity activity;

    LetterSelectListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String letter) {
        int position = this.activity.adapter5.getLetterPosition(letter);
        // A position of -1 means no song starts with that letter, and then the list, overlay and
        // timer are all left unchanged.
        if (position != -1) {
            // The adapter position is shifted by the header count because headers occupy the first
            // list positions; for example, 3 headers and position 10 select row 13.
            this.activity.getListView().setSelection(position + this.activity.getListView().getHeaderViewsCount());
            this.activity.overlayView.setText(letter);
            this.activity.overlayView.setVisibility(0);
            // Removing the pending callback before posting it again restarts the one-second delay
            // on each new selection.
            this.activity.uiHandler.removeCallbacks(this.activity.listenerCallback);
            this.activity.uiHandler.postDelayed(this.activity.listenerCallback, 1000L);
        }
    }
}
