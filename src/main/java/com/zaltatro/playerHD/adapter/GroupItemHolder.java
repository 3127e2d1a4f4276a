/*
 * Caches a group row's frame, icon, arrow and title views for reuse.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupItemHolder {
    FrameLayout frame;
    ImageView icon;
    ImageView arrow;
    TextView title;
}
