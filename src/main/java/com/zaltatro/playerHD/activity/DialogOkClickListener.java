/*
 * Forwards a click to onOkClick of the owning BaseDialogActivity, passing along the clicked view.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DialogOkClickListener implements OnClickListener {
    
    final BaseDialogActivity activity;
    
    DialogOkClickListener(BaseDialogActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onOkClick(v);
    }
}
