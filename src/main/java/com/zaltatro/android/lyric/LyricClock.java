/*
 * Declares a clock whose position can be read and set, plus a duration and a refresh call.
 */
package com.zaltatro.android.lyric;

public interface LyricClock {
    long getPosition();
    void setPosition(long position);
    long getDuration();
    void refresh();
}
