/*
 * Adds the lyric-offsets content URI; _ID and _COUNT come through MediaColumns.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 歌词偏移列表的数据列定义
 *
 */
public final class LyrOffsetsTable implements MediaColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/lyroffsets");
}
