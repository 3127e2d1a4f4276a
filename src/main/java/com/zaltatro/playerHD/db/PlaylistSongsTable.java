/*
 * Gives playlist songs a row URI and a separate batch URI; both interfaces supply BaseColumns' _ID
 * and _COUNT.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 播放列表歌曲的数据列定义
 * 
 *
 */
public final class PlaylistSongsTable implements MediaColumns, BatchColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/playlistsongs");
	public static final Uri BATCH_CONTENT_URI = Uri.parse("content://kugoumediahd/batchplaylistsongs");
}
