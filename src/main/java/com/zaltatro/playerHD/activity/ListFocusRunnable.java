/*
 * Like the dialog variant, but for BaseListActivity: it reports the listView to itself through
 * focusableViewAvailable.
 */
package com.zaltatro.playerHD.activity;

final class ListFocusRunnable implements Runnable {
    
    final BaseListActivity activity;
    
    ListFocusRunnable(BaseListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.listView.focusableViewAvailable(activity.listView);
    }
}
