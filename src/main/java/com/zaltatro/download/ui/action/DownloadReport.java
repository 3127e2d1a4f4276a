/*
 * Reports one finished or failed download. createStat condenses a DownloadTask into a
 * DownloadStat, and addEventParams writes that stat's fields as download event parameters at build
 * time.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.stats.model.DownloadStat;
import com.zaltatro.model.DownloadTask;

public final class DownloadReport extends ReportBase {

	private DownloadStat stat;
	
	public DownloadReport(Context context, DownloadStat stat) {
		super(context);
		this.stat = stat;
	}

	@Override
	protected final void addEventParams() {
		// With a null stat no event fields are written, but build still adds the sequence, time
		// and common parameters.
		if (stat != null) {
			params.putInt("a", StatEvent.DOWNLOAD.getCode());
			params.putString("b", StatEvent.DOWNLOAD.getLabel());
			params.putString("r", StatEvent.DOWNLOAD.getCategory());
			params.putString("sn", stat.getSongName());
			params.putInt("sbr", stat.getDuration());
			params.putString("fs", stat.isSuccess() ? "成功" : "失败");
			params.putLong("at", stat.getCostTime());
			int mode = stat.getMode();
			// Modes 3 and 2 get fixed labels; any other mode is sent as its number, e.g. 5 becomes
			// "5".
			params.putString("fo", mode == 3 ? "试听并下载" 
					: mode == 2 ? "仅下载" : String.valueOf(mode));
		}
	}
	
	public static DownloadStat createStat(DownloadTask task, boolean success) {
		DownloadStat stat = new DownloadStat();
		stat.setSongName(task.getFileName());
		if (success) {
			stat.setCostTime(task.getTracker().getElapsedTime());
		} else {
			long startTime = task.getTracker().getStartTime();
			// On failure the cost is measured from the tracker's start time; a start time of 0
			// gives a cost of 0 instead of the whole epoch time.
			stat.setCostTime(startTime == 0L ? startTime : System.currentTimeMillis() - startTime);
		}
		// parseInt throws NumberFormatException if the bitrate string is not a plain integer, and
		// the status string below behaves the same way. Division by 1000 truncates, e.g. 128000
		// gives 128.
		int duration = Integer.parseInt(task.getBitrate());
		stat.setDuration(Math.round(duration) / 1000);
		stat.setMode(Integer.parseInt(task.getStatus()));
		stat.setSuccess(success);
		return stat;
	}

}
