/*
 * Gives songs a row URI and a batch URI; both interfaces extend BaseColumns, so _ID resolves
 * without ambiguity.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 歌曲列表的数据列定义
 * 
 *
 */
public final class SongsTable implements MediaColumns, BatchColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/songs");
	public static final Uri BATCH_CONTENT_URI = Uri.parse("content://kugoumediahd/batchsongs");
}
