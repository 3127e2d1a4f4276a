/*
 * Tracks playback waits in a static map keyed by strings the caller chooses. startRecording
 * creates a PlaybackStat while playing, and recordBufferTime adds the buffer time to it. A
 * PlaybackReport built with the same key writes the stat out and removes it from the map, while
 * flushPending emits every entry still waiting and empties the map. Unlike the other reports, the
 * sequence number and timestamp come from the stat captured at start, not from build time.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.RequestUtil;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.stats.model.PlaybackStat;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.PlayMode;
import com.zaltatro.playerHD.utils.ServiceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 回放等待时间记录
 */
public final class PlaybackReport extends ReportBase {
	/**
	 * Stats awaiting their report, keyed by the string passed to startRecording; putting a
	 * repeated key replaces the earlier stat.
	 */
	private static Map pendingRecords = new HashMap(0);
	/**
	 * Copied into every new stat as its record mode; nothing here changes it from -1.
	 */
	private static int defaultMode = -1;
	/**
	 * Copied into each new stat, so a call to setDefaultBackground affects only stats started
	 * afterwards.
	 */
	private static boolean defaultBackground = true;
	private PlaybackStat stat;
	private String key;

	private PlaybackReport(Context context, PlaybackStat stat) {
		super(context);
		this.stat = stat;
	}

	public PlaybackReport(Context context, String key) {
		super(context);
		// The lookup happens now; if the key is not pending, stat is null and the report carries
		// no event fields.
		stat = (PlaybackStat) pendingRecords.get(key);
		this.key = key;
	}

	@Override
	protected final void addEventParams() {
		if (stat != null) {
			params.putInt("a", StatEvent.PLAYBACK.getCode());
			params.putString("b", StatEvent.PLAYBACK.getLabel());
			params.putString("r", StatEvent.PLAYBACK.getCategory());
			params.putString("sn", stat.getSongName());
			params.putLong("st", stat.getStopTime());
			params.putLong("ss", stat.getStartTime());
			params.putInt("sbr", stat.getDuration());
			params.putInt("pbt", stat.getBufferTime());
			params.putString("pt", stat.getPlayMode().getLabel());
			params.putString("fo", stat.getSource());
			if (stat.isBackground()) {
				params.putString("wm", "后台");
			} else {
				params.putString("wm", "前台");
			}
			// Sequence and lvt come from values fixed in startRecording, so they reflect when
			// recording started, not when the report was built.
			params.putInt("z", stat.getSequence());
			params.putString("lvt", RequestUtil.formatDate(stat.getRecordTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			addCommonParams();
			
			// Only key-based reports remove their entry; reports created by flushPending have no
			// key and rely on the clear that follows the loop.
			if (key != null) {
				pendingRecords.remove(key);
			}
		}
	}
	
	/**
	 * 设置默认后台状态
	 * @param on
	 */
	public static void setDefaultBackground(boolean on) {
		defaultBackground = on;
	}
	
	/**
	 * 输出残留记录并清除
	 * @param ctx
	 */
	public static void flushPending(Context ctx) {
		Set keys = pendingRecords.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			PlaybackStat stat = (PlaybackStat) pendingRecords.get(key);
			ServiceBridge.addRecord(new PlaybackReport(ctx, stat));
		}
		pendingRecords.clear();
	}
	
	public static void startRecording(String key, KGSong song, PlayMode playMode) {
		// Nothing is recorded unless playback is active, and then a later recordBufferTime or
		// report for this key finds no stat.
		if (ServiceBridge.isPlaying()) {
			AppLog.debug("record key : " + key);
			PlaybackStat stat = new PlaybackStat();
			stat.setSongName(song.getDisplayName());
			stat.setStopTime(song.getDuration());
			stat.setDuration(song.getBitrate());
			stat.setPlayMode(playMode);
			stat.setRecordMode(defaultMode);
			stat.setStartTime(song.getFileSize());
			stat.setBackground(defaultBackground);
			// Music type 3 takes priority over the song type; a song type other than 0 or 1 leaves
			// the source null.
			if (ServiceUtil.getMusicType() == 3) {
				stat.setSource("电台");
			} else {
				if (song.getType() == 0) {
					stat.setSource("本地");
				} else if (song.getType() == 1) {
					stat.setSource("网络");
				}
			}
			// Draws from the counter that every other report's build also uses, so playback stats
			// share one numbering with them.
			stat.setSequence(sequence++);
			stat.setRecordTime(System.currentTimeMillis());
			pendingRecords.put(key, stat);
		}
	}

	/**
	 * Returns true only when playback is active and a stat is pending for the key; otherwise the
	 * buffer time is dropped.
	 */
	public static boolean recordBufferTime(String key, int bufferTime) {
		if (ServiceBridge.isPlaying()) {
			AppLog.debug("recordBufferTime key : " + key);
			PlaybackStat stat = (PlaybackStat) pendingRecords.get(key);
			if (stat != null) {
				stat.setBufferTime(bufferTime);
				return true;
			}
		}
		return false;
	}

	@Override
	public final String build() {
		addEventParams();
		return RequestUtil.logKeyLine(params);
	}
}
