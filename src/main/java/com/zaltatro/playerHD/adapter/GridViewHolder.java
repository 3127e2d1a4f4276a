/*
 * Field bag that caches the views of a grid-section row (title, count, buttons, divider and
 * embedded grid) for reuse by an adapter; it has no behaviour of its own.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    ImageView arrow;
    ImageButton btnLeft;
    ImageButton btnMore;
    ImageButton btnRight;
    View container;
    View divider;
    GridView gridView;
    ImageView icon;
    View menu;
    TextView title;
    TextView txtCount;
}
