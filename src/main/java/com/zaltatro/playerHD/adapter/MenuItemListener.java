package com.zaltatro.playerHD.adapter;

import android.view.MenuItem;
import android.view.View;

/**
 * 定义播放选项菜单点击监听事件的接口对象。
 *  
 */
public interface MenuItemListener {

    /**
     * 选项菜单点击时需要执行的操作
     * 
     * @param menuItem
     *            被点击的选项
     * @param position
     *            选中项的位置
     * 
     */
    public void onMenuItemClick(MenuItem menuItem, int position, View v);

}
