package com.zaltatro.playerHD.widget;

/**
 * Told by KGPageScroller when a scroll towards a page starts and when the page is reached.
 */
public interface OnPageChangeListener {
    void onPageScrolled(int page);

    void onPageSelected(int page);
}
