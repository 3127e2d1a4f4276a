package com.zaltatro.playerHD.widget;

/**
 * Told by KGFractionSeekBar which step the user released it on, counted from 1.
 */
public interface OnValueChangedListener {
    void onValueChanged(int index);
}
