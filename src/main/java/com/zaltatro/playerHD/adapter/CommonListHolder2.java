/*
 * Caches the three child views of a common list row, so getView can rebind a recycled row without
 * lookups.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用列表项部件Holder
 * 
 */
final class CommonListHolder2 {
    ImageView iconView;

    TextView textView;

    ImageView moreView;
}
