/*
 * Adds the play-records content URI; _ID and _COUNT come through MediaColumns.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 播放记录的数据列定义
 * 
 *
 */
public final class PlayRecordsTable implements MediaColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/playrecords");
}
