/*
 * Forwards a click to onCancelClick of the owning BaseDialogActivity, passing along the clicked
 * view.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DialogClickListener implements OnClickListener {
    
    final BaseDialogActivity activity;
    
    DialogClickListener(BaseDialogActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onCancelClick(v);
    }
}
