/*
 * Adds the channel-list content URI; _ID and _COUNT come through MediaColumns.
 */
package com.zaltatro.playerHD.db;

import android.net.Uri;

/**
 * 频道列表的数据列定义
 *
 */
public final class ChannelListsTable implements MediaColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://kugoumediahd/channellists");
}
