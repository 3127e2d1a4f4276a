package com.zaltatro.playerHD.widget;

/**
 * Told by Workspace when it settles on a screen and when its scroll state changes (0 idle,
 * 1 dragging, 2 settling).
 */
public interface OnScreenChangeListener {
    void onPageScrolled(int screen);

    void onPageScrollStateChanged(int state);
}
