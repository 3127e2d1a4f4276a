/*
 * Holds the views of one navigation row (container, icon, title, download badge and its count)
 * together with the adapter that created it.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NavigationItemHolder {
    RelativeLayout itemContainer;
    ImageView icon;
    TextView typeName;

    RelativeLayout downloadTips;
    TextView downloadCount;
    
    final NavigationAdapter adapter;
    
    NavigationItemHolder(NavigationAdapter adapter) {
        this.adapter = adapter;
    }
}
