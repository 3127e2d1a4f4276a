/*
 * Fills the tab activity's menuDialog from its menu and shows it anchored at the clicked view.
 * clearMenu runs first, and a menu that is null, or empty afterwards, shows nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.widget.MenuItemWrapper;

final class TitleBarTabAddAllClickListener implements OnClickListener {

    final BaseCommonTitleBarTabActivity activity;

    TitleBarTabAddAllClickListener(BaseCommonTitleBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((BaseCommonTitleBarTabActivity) activity).menu != null) {
            activity.clearMenu(((BaseCommonTitleBarTabActivity) activity).menu);
            if (((BaseCommonTitleBarTabActivity) activity).menu.size() > 0) {
                // len is read once. For example, a menu left with 3 items after clearMenu produces
                // wrappers for items 0, 1 and 2.
                int len = ((BaseCommonTitleBarTabActivity) activity).menu
                        .size();
                ((BaseCommonTitleBarTabActivity) activity).menuDialog
                        .getScreenWidth();
                // The dialog's clearItems runs before the loop, which adds one MenuItemWrapper per
                // menu item in index order.
                activity.menuDialog.clearItems();
                for (int i = 0; i < len; i++) {
                    ((BaseCommonTitleBarTabActivity) activity).menuDialog
                            .addItem(new MenuItemWrapper(
                                    ((BaseCommonTitleBarTabActivity) activity).menu
                                            .getItem(i)));
                }
                ((BaseCommonTitleBarTabActivity) activity).menuDialog
                        .showAnchored(v);
            }
        }
    }
}
