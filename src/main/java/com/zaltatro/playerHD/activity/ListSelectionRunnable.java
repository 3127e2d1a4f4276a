/*
 * Task posted to restore the folder list's selection to a saved row.
 */
package com.zaltatro.playerHD.activity;

final class ListSelectionRunnable implements Runnable {
    private final int position;
    private ScanSelectFoldersActivity activity;

    ListSelectionRunnable(ScanSelectFoldersActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        // ListView positions count header rows first, so with 2 headers adapter position 3 becomes
        // list position 5.
        this.activity.getListView().setSelection(this.position + this.activity.getListView().getHeaderViewsCount());
    }
}
