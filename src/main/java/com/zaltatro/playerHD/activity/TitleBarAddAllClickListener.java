/*
 * Fills the title bar's menuPopup from the activity's menu and shows it anchored at the clicked
 * view. Nothing is shown when the menu is null or is empty after clearMenu.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.widget.MenuItemWrapper;

final class TitleBarAddAllClickListener implements OnClickListener {

    final BaseCommonTitleBarActivity activity;

    TitleBarAddAllClickListener(BaseCommonTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menu != null) {
            BaseCommonTitleBarActivity.clearMenu(activity.menu);
            // The size is read after clearMenu, so the count reflects the menu as clearMenu leaves
            // it.
            if (activity.menu.size() > 0) {
                int len = activity.menu.size();
                ((BaseCommonTitleBarActivity) activity).menuPopup
                        .getScreenHeight();
                // Items are added in menu order from 0 to len - 1, each wrapped in a
                // MenuItemWrapper.
                for (int i = 0; i < len; i++) {
                    ((BaseCommonTitleBarActivity) activity).menuPopup
                            .addMenuItem(new MenuItemWrapper(
                                    activity.menu.getItem(i)));
                }
                ((BaseCommonTitleBarActivity) activity).menuPopup
                        .showAt(v);
            }
        }
    }
}
