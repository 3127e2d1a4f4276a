/*
 * Caches the special layout's icon and three skin-colored title views.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SpecialItemHolder {
    ImageView icon;

    TextView title1;

    TextView title2;

    TextView title3;
}
