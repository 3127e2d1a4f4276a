/*
 * Gives TitleMenuDialog rows press feedback and turns a completed tap into a menu click, reading
 * the owner's pressed background, listener and enabled state.
 */
package com.zaltatro.playerHD.widget;

import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class MenuItemTouchListener implements View.OnTouchListener {
    final TitleMenuDialog owner;

    MenuItemTouchListener(TitleMenuDialog owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View arg0, MotionEvent arg1) {
        switch (arg1.getAction()) {
            // ACTION_DOWN shows the pressed background, using the owner's custom one when it is
            // set; returning true keeps the rest of the gesture coming to this listener.
            case 0:
                if (owner.pressedBackgroundRes != -1) {
                    arg0.setBackgroundResource(owner.pressedBackgroundRes);
                } else {
                    arg0.setBackgroundResource(R.drawable.list_selector_pressed);
                }
                return true;
            case 1:
                // ACTION_UP: the row's tag holds the MenuItem stored by
                // TitleMenuDialog.populateItems, and the listener may be null.
                if (owner.listener != null)
                    owner.listener.onMenuItemClick((MenuItem) arg0.getTag());
                if (owner.isEnabled()) {
                    owner.dismiss();
                }
                arg0.setBackgroundResource(R.drawable.transparent);
                return true;
            // 3 is ACTION_CANCEL. The highlight is cleared without firing the click.
            case 3:
                arg0.setBackgroundResource(R.drawable.transparent);
                return true;
            default:
                return false;
        }
    }
}
