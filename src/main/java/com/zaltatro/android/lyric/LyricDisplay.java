/*
 * Operations a lyric view offers its users: lyric data access, progress reset, clearing, redraw,
 * and size and paint queries.
 */
package com.zaltatro.android.lyric;

import android.graphics.Paint;

public interface LyricDisplay {
    
    void setLyrics(final LyricData lyrics);

    boolean isScrollable();
    
    void refresh();
    
    float getLyricWidth();
    
    Paint getPaint();
    
    LyricData getLyrics();
    
    float getLineHeight();
    
    void resetProgress();
    
    void clearLyrics();
    
    float getTextSize();
}
