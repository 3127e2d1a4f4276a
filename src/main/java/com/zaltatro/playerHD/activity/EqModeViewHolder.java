/*
 * Keeps a preset row's background and selection-mark image views so that recycled rows skip
 * findViewById.
 */
package com.zaltatro.playerHD.activity;

import android.widget.ImageView;

final class EqModeViewHolder {
	ImageView background;
	ImageView selectIcon;
}
