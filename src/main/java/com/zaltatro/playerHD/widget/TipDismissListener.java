/*
 * Dismisses the owner's popup on ACTION_OUTSIDE, a touch outside it, and leaves every other touch
 * to normal handling.
 */
package com.zaltatro.playerHD.widget;

import android.view.MotionEvent;
import android.view.View;

final class TipDismissListener implements View.OnTouchListener {
    final RegTipPopup owner;

    TipDismissListener(RegTipPopup owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == 4) {
            owner.popup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
