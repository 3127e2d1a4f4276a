/*
 * Gives each title-menu row press feedback and turns a release into a selection, swapping the
 * row's background as the touch starts and ends.
 */
package com.zaltatro.playerHD.widget;

import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class TitleMenuTouchListener implements View.OnTouchListener {
    final TitleMenu menu;

    TitleMenuTouchListener(TitleMenu menu) {
        this.menu = menu;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Down, up and cancel are consumed; any other action returns false, unhandled.
        switch (motionEvent.getAction()) {
        default:
            return false;

        // The pressed background is the menu's itemBackgroundRes when set, otherwise
        // list_selector_pressed.
        case 0:
            if (menu.itemBackgroundRes != -1) {
                view.setBackgroundResource(menu.itemBackgroundRes);
            } else {
                view.setBackgroundResource(R.drawable.list_selector_pressed);
            }
            break;

        // On release the row's tagged MenuItem is reported, the menu is dismissed when
        // isDismissOnTouch allows, and the highlight is cleared last.
        case 1:
            if (menu.listener != null) {
                menu.listener.onItemSelected((MenuItem) view.getTag());
            }
            if (menu.isDismissOnTouch()) {
                menu.dismiss();
            }
            view.setBackgroundResource(R.drawable.transparent);
            break;

        // 3 is ACTION_CANCEL. The highlight is cleared without firing the selection.
        case 3:
            view.setBackgroundResource(R.drawable.transparent);
            break;
        }
        return true;
    }
}
