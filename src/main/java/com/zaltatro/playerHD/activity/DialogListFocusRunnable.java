/*
 * Runnable that tells the activity's listView that a focusable view is available, naming the list
 * itself as that view.
 */
package com.zaltatro.playerHD.activity;

final class DialogListFocusRunnable implements Runnable {
    
    final BaseDialogListActivity activity;
    
    DialogListFocusRunnable(BaseDialogListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.listView.focusableViewAvailable(activity.listView);
    }
}
