/*
 * Rebuilds the list activity's menuPopup from menu2 and shows it anchored at the clicked view. It
 * does nothing if menu2 is null or is empty once clearMenuItems has run.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.widget.MenuItemWrapper;

final class TitleBarListAddAllClickListener implements OnClickListener {

    final BaseCommonTitleBarListActivity activity;
    
    TitleBarListAddAllClickListener(BaseCommonTitleBarListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.menu2 != null) {
            activity.clearMenuItems(activity.menu2);
            if (activity.menu2.size() > 0) {
                int len = activity.menu2.size();
                // clearItems is called before the loop, which adds one MenuItemWrapper per menu2
                // item in index order.
                activity.menuPopup.clearItems();
                for (int i = 0; i < len; i++) {
                    activity.menuPopup
                            .addItem(new MenuItemWrapper(activity.menu2.getItem(i)));
                }
                activity.menuPopup.showAnchored(v);
                
            }
        }

    }
}
