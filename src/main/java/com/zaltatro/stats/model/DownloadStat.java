package com.zaltatro.stats.model;

/**
 * 
 * 下载统计数据
 *
 */
public final class DownloadStat {
	/**
	 * Plain holder filled by DownloadReport.createStat and read by DownloadReport. Nothing is
	 * checked here, so every value set is reported as it stands.
	 */
	private String songName;
	private int duration;
	/**
	 * Modes 3 and 2 get text labels in the report; any other value is sent as its number.
	 */
	private int mode;
	private boolean success;
	private long costTime;

	/**
	 * @return the songName
	 */
	public final String getSongName() {
		return songName;
	}

	/**
	 * @param duration the duration to set
	 */
	public final void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @param costTime the costTime to set
	 */
	public final void setCostTime(long costTime) {
		this.costTime = costTime;
	}

	/**
	 * @param songName the songName to set
	 */
	public final void setSongName(String songName) {
		this.songName = songName;
	}

	/**
	 * @param success the success to set
	 */
	public final void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the duration
	 */
	public final int getDuration() {
		return duration;
	}

	/**
	 * @param mode the mode to set
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @return the success
	 */
	public final boolean isSuccess() {
		return success;
	}

	/**
	 * @return the costTime
	 */
	public final long getCostTime() {
		return costTime;
	}


	/**
	 * @return the mode
	 */
	public final int getMode() {
		return mode;
	}
}
