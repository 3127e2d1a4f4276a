/*
 * Records app shutdown: the event carries the time since launch and ten counts read from the local
 * database through KGDBOperation when the report is built.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;

public final class ShutdownReport extends ReportBase {

	/**
	 * 关闭统计, Statistical
	 * @param context
	 */
	public ShutdownReport(Context context) {
		super(context);
	}
	
	@Override
	protected final void addEventParams() {
		params.putInt("a", StatEvent.SHUTDOWN.getCode());
		params.putString("b", StatEvent.SHUTDOWN.getLabel());
		params.putString("r", StatEvent.SHUTDOWN.getCategory());
		// Milliseconds since the application's static launch time, measured when build runs, not
		// when the report is constructed.
		params.putLong("wt", System.currentTimeMillis() - KugouApplicationHD.launchTime);
		// Each of these queries runs on whichever thread calls build.
		params.putInt("ivar1", KGDBOperation.countLocalSongs(context));
		params.putInt("ivar2", KGDBOperation.countCustomPlaylists(context));
		params.putInt("ivar3", KGDBOperation.countPlaylistsType1(context));
		params.putInt("ivar4", KGDBOperation.countAllCreatedPlaylistSongs(context));
		params.putInt("ivar5", KGDBOperation.sumPositions(context));
		params.putInt("ivar6", KGDBOperation.countDistinctParentPaths(context));
		// Playlist ids 1 and 3 are fixed arguments; ivar10 reports the size of the returned list.
		params.putInt("ivar7", KGDBOperation.countPlaylistSongs(context, 1L));
		params.putInt("ivar8", KGDBOperation.countPlaylistSongs(context, 3L));
		params.putInt("ivar9", KGDBOperation.countTemporarySongs(context));
		params.putInt("ivar10", KGDBOperation.getNetType3Songs(context, null).size());
	}
}
