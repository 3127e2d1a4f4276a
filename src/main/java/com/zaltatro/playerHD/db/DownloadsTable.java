/*
 * Adds the downloads content URI; _ID and _COUNT come through MediaColumns.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 下载列表的数据列定义
 *
 */
public final class DownloadsTable implements MediaColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/downloads");
}
