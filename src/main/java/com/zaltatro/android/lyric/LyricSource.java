/*
 * Lookup contract that returns LyricData for a given title.
 */
package com.zaltatro.android.lyric;

interface LyricSource {
    LyricData findLyrics(final String title);
}
