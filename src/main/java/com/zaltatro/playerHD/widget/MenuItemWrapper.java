/*
 * Read-only wrapper around a MenuItem; TitleMenuDialog takes the id, the title and the item itself
 * from it when it builds rows.
 */
package com.zaltatro.playerHD.widget;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuItemWrapper {
    private MenuItem menuItem;

    public MenuItemWrapper(MenuItem menu) {
        this.menuItem = menu;
    }

    public final int getItemId() {
        return menuItem.getItemId();
    }

    public final CharSequence getTitle() {
        return menuItem.getTitle();
    }

    public final Drawable getIcon() {
        return menuItem.getIcon();
    }

    public final MenuItem getMenuItem() {
        return menuItem;
    }
}
