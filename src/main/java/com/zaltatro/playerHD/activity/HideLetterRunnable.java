/*
 * Hides the activity's letter overlay by setting it to GONE (8) whenever it runs.
 */
package com.zaltatro.playerHD.activity;

final class HideLetterRunnable implements Runnable {
    final AudioListActivity activity;

    private HideLetterRunnable(AudioListActivity activity) {
        this.activity = activity;
    }

    HideLetterRunnable(AudioListActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        this.activity.overlayView.setVisibility(8);
    }
}
