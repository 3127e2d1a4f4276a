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
		params.putInt("r", StatEvent.SHUTDOWN.getCategory());
		// Time elapsed since launchTime, in the same unit as currentTimeMillis.
		params.putLong("wt", System.currentTimeMillis() - KugouApplicationHD.launchTime);
		// Each count is queried from the database while the line is built, so building runs all
		// these queries on the calling thread.
		params.putInt("ivar1", KGDBOperation.queryIvar1(context));
		params.putInt("ivar2", KGDBOperation.queryIvar2(context));
		params.putInt("ivar3", KGDBOperation.queryIvar3(context));
		params.putInt("ivar4", KGDBOperation.queryIvar4(context));
		params.putInt("ivar5", KGDBOperation.queryIvar5(context));
		params.putInt("ivar6", KGDBOperation.queryIvar6(context));
		params.putInt("ivar7", KGDBOperation.queryCount(context, 1L));
		params.putInt("ivar8", KGDBOperation.queryCount(context, 3L));
		params.putInt("ivar9", KGDBOperation.queryIvar9(context));
		// ivar10 is the number of entries queryList returns for a null argument.
		params.putInt("ivar10", KGDBOperation.queryList(context, null).size());
	}
}
