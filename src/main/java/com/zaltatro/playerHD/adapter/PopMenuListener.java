package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;

/**
 * Callback for a click on one item of a row's pop-up menu.
 */
public interface PopMenuListener {
    /**
     * 菜单项点击响应
     * @param item 菜单项封装对象
     * @param position 被点击项的索引
     */
    void  onMenuItemClick(MenuItem item, int listPosition, int position);
}
