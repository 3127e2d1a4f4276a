/*
 * Turns the radio server's channel-song reply into KGSong lists and reports request statistics.
 * onResponse keeps the body as text, and onResult later parses that text into the caller's
 * FmSongsResult, so onResult depends on onResponse having run first. Transfer time is measured
 * from onStart to the last 200 or 206 state, and onFinish reports it only when it is positive.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.FmSongsResult;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.statistics.ChannelSongPercentTask;
import com.zaltatro.statistics.ChannelSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道的歌曲信息处理HANDLER
 */
public final class FmSongsResponseHandler implements StateListener,
		ResponseHandler {
	private String responseText;
	private long startTime;
	private long endTime;

	@Override
	public final void onStateChanged(int httpCode) {
		// Each success state overwrites endTime, so the last one marks the end. With none, endTime
		// stays 0 and onFinish reports nothing.
		if ((httpCode == 200) || (httpCode == 206)) {
			endTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void onResult(Object result) {
		FmSongsResult tables = (FmSongsResult) result;
		// Nothing is parsed if the song map is null or no text was received.
		if ((tables.songs != null) && (!TextUtils.isEmpty(responseText))) {
			try {
				JSONObject jast = new JSONObject(responseText);
				// Any status other than "0" counts as success. data is parsed as an array of
				// channel entries, each with fmid, offset and a songs array.
				if (!"0".equals(jast.getString("status"))) {
					JSONArray jsonArray = new JSONArray(jast.getString("data"));
					int jsonCount = jsonArray.length();
					for (int j = 0; j < jsonCount; j++) {
						JSONObject jsonObject = jsonArray.getJSONObject(j);
						int fmid = jsonObject.getInt("fmid");
						String offset = jsonObject.getString("offset");
						JSONArray jsonArraySong = new JSONArray(jsonObject
								.getString("songs"));
						int len = jsonArraySong.length();
						// Channels with no songs are left out of both maps, so songs and offsets
						// always gain keys together.
						if (len > 0) {
							ArrayList songs = new ArrayList();
							for (int i = 0; i < len; i++) {
								KGSong song = new KGSong();
								JSONObject songObject = jsonArraySong
										.getJSONObject(i);
								// Each song gets id -1 and type 1, and its other fields are read
								// from name, hash, size, ext, time, bitrate and trac.
								song.setId(-1L);
								song.setDisplayName(songObject.getString("name"));
								song.setHash(songObject.getString("hash"));
								song.setFileSize((long) songObject.getInt("size"));
								song.setExtName(songObject.getString("ext"));
								song.setDuration((long) songObject.getInt("time"));
								song
										.setBitrateQuality(songObject.getInt("bitrate"));
								song.setMvTrack(songObject.getInt("trac"));
								song.setType(1);
								// m4asize is optional. If it is missing or not an integer, the
								// quality code is left unset.
								try {
									song
											.setQualityCode(songObject.getInt("m4asize"));
								} catch (Exception e) {
								}
								songs.add(song);
							}
							tables.songs.put((long) fmid, songs);
							tables.offsets.put((long) fmid, offset);
						}
					}

				}
			} catch (JSONException e) {
				// A JSON error stops parsing, but channels already stored stay in the maps.
				AppLog.debug(e.getMessage());
			}

		}
	}

	@Override
	public final void onResponse(byte[] response) {
		try {
			if (response != null) {
				responseText = new String(response, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		// The statistics task gets 1 when a body arrived and 2 when it was null.
		int result = 1;
		if (response == null) {
			result = 2;
		}

		BackgroundRunner.runInBackground(new ChannelSongPercentTask(
				KugouApplicationHD.getContext(), result));
	}

	@Override
	public final void onStart() {
		startTime = System.currentTimeMillis();
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onFinish() {
		if (endTime - startTime > 0L) {
			BackgroundRunner.runInBackground(new ChannelSongTimeTask(
					KugouApplicationHD.getContext(), endTime - startTime));
		}
	}
}
