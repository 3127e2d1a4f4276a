/*
 * Mutable holder for one playback record. PlaybackReport.startRecording fills it, recordBufferTime
 * updates its buffer time, and PlaybackReport.addEventParams reads it back into parameters.
 */
package com.zaltatro.stats.model;

import com.zaltatro.playerHD.utils.PlayMode;

/**
 * 回放等待时间记录
 */
public final class PlaybackStat {
	
	/**
	 * Copied from the shared report counter when recording starts, and sent as the record's "z"
	 * value.
	 */
	private int sequence;
	private String songName;
	private int duration;
	private String source;
	private int recordMode;
	/**
	 * Defaults to RANDOM, so the report can read a label even if no mode was set.
	 */
	private PlayMode playMode = PlayMode.RANDOM;
	private long startTime;
	private long stopTime;
	/**
	 * Stays 0 if recordBufferTime never finds this stat before the report is built.
	 */
	private int bufferTime;
	/**
	 * Wall-clock milliseconds at recording start, formatted as "lvt" in the report.
	 */
	private long recordTime;
	/**
	 * Chooses which of the two "wm" labels the report sends.
	 */
	private boolean background;

	public final String getSongName() {
		return songName;
	}

	public final void setRecordMode(int recordMode) {
		this.recordMode = recordMode;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public final void setSongName(String songName) {
		this.songName = songName;
	}

	public final void setBackground(boolean background) {
		this.background = background;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final long getStopTime() {
		return stopTime;
	}

	public final void setBufferTime(int bufferTime) {
		this.bufferTime = bufferTime;
	}

	public final void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final PlayMode getPlayMode() {
		return playMode;
	}

	public final int getBufferTime() {
		return bufferTime;
	}

	public final String getSource() {
		return source;
	}

	public final int getSequence() {
		return sequence;
	}

	public final long getRecordTime() {
		return recordTime;
	}

	public final boolean isBackground() {
		return background;
	}
}
