/*
 * Maps the DefaultTaskHelper hooks to KGDBOperation calls on the stored context. getLength inserts
 * a download record and returns that call's long result, query reads records, and supportsResume
 * updates a record and returns its boolean.
 */
package com.zaltatro.download;

import android.content.Context;

import com.zaltatro.model.DefaultTaskHelper;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.db.KGDBOperation;

import java.util.List;

public final class DownloadTaskDao extends DefaultTaskHelper {
	private Context context;

	public DownloadTaskDao(Context context) {
		this.context = context;
	}

	@Override
	public final long getLength(DownloadTask task) {
		return KGDBOperation.insertDownloadRecord(this.context, task);
	}

	@Override
	public final List query(String selection, String[] selectionArgs) {
		return KGDBOperation.queryDownloads(this.context, selection, selectionArgs);
	}

	@Override
	public final boolean supportsResume(DownloadTask task) {
		return KGDBOperation.updateDownloadRecord(this.context, task);
	}
}
