/*
 * Records app startup, sending the time elapsed since launch as "at".
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.playerHD.KugouApplicationHD;

/**
 * 开启统计, Statistical
 *
 */
public final class StartupReport extends ReportBase {


	/**
	 * 开启统计, Statistical
	 * @param context
	 */
	
	public StartupReport(Context context) {
		super(context);
	}

	@Override
	public final void addEventParams() {
		params.putInt("a", StatEvent.STARTUP.getCode());
		params.putString("b", StatEvent.STARTUP.getLabel());
		params.putString("r", StatEvent.STARTUP.getCategory());
		// Measured when build runs, so a delayed build reports a longer startup time.
		params.putLong("at", System.currentTimeMillis() - KugouApplicationHD.launchTime);
	}
}
