/*
 * Receives the new position as an int time value.
 */
package com.zaltatro.playerHD.widget;

public interface PositionListener {
    void onPositionChanged(int time);
}
