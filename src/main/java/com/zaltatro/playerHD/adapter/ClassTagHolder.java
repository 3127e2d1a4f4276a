/*
 * Holds one row's five tag TextViews, cached in the row view's tag.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.TextView;

final class ClassTagHolder {
    TextView tagText1;
    TextView tagText2;
    TextView tagText3;
    TextView tagText4;
    TextView tagText5;
}
