/*
 * Caches a row's icon and title views; the album layout fills only the first title.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTitleHolder {
    ImageView icon;

    TextView title1;

    TextView title2;
}
