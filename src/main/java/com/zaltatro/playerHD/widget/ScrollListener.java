package com.zaltatro.playerHD.widget;

/**
 * Declares no members; KGPageScroller holds an instance of it.
 */
public interface ScrollListener {

}
