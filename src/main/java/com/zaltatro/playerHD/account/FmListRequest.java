/*
 * Builds a form-encoded POST that asks the radio server for songs on behalf of a user. The URL
 * carries the user id and an MD5 key, and can switch to the radio CDN host. The body carries
 * per-entry fields taken from SongDetail items, with keys indexed by position.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class FmListRequest implements RequestSpec {
	ArrayList songs;
	int songIndex = -1;
	int userId;
	int pageSize;
	private boolean useDefaultHost = true;

	/**
	 * With a null or empty list nothing is stored, so songs stays null and songIndex stays -1.
	 */
	public FmListRequest(ArrayList song, int userId, int index, int size) {
		if ((song != null) && (song.size() > 0)) {
			songs = song;
			this.userId = userId;
			songIndex = index;
			pageSize = size;
		}
	}

	@Override
	public final HttpEntity getBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// With songIndex -1 every entry is sent, with keys numbered from 0. For example, three
		// songs give fmcount=3 and fmtype0 to fmtype2. Otherwise only the entry at songIndex is
		// sent, always as index 0 with fmcount 1.
		if (songIndex == -1) {
			params.add(new BasicNameValuePair("fmcount", String
					.valueOf(songs.size())));
			params.add(new BasicNameValuePair("size", String.valueOf(pageSize)));
			for (int i = 0; i < songs.size(); i++) {
				SongDetail song = (SongDetail) songs.get(i);
				params.add(new BasicNameValuePair("fmtype" + i, String
						.valueOf(song.getDuration())));
				params.add(new BasicNameValuePair("fmid" + i, String
						.valueOf(song.getBitrate())));
				// A null remark is sent as an empty offset.
				params.add(new BasicNameValuePair("offset" + i, song.getRemark() != null ? song.getRemark() : ""));
			}
		} else {
			params.add(new BasicNameValuePair("fmcount", "1"));
			params.add(new BasicNameValuePair("size", String.valueOf(pageSize)));
			SongDetail song = (SongDetail) songs.get(songIndex);
			params.add(new BasicNameValuePair("fmtype0", String
					.valueOf(song.getDuration())));
			params.add(new BasicNameValuePair("fmid0", String.valueOf(song.getBitrate())));
			params.add(new BasicNameValuePair("offset0", song.getRemark() != null ? song.getRemark() : ""));
		}
		HttpEntity entity = null;
		// An encoding failure is swallowed and null is returned as the body.
		try {
			entity = new UrlEncodedFormEntity(params, "utf-8");

		} catch (Exception e) {
		}
		return entity;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final String getUrl() {
		StringBuilder sb = new StringBuilder();
		Md5Util md5 = new Md5Util();
		String key = "FM_SERVICE_SALT";
		if (useDefaultHost) {
			sb.append(ServerConfig.getInstance().getRadioUrl());
		} else {
			sb.append(ServerConfig.getInstance().getRadioCdnUrl());
		}
		sb.append("?cmd=1");
		sb.append("&uid=").append(userId);
		// The key is the MD5 of the user id followed by the salt string.
		sb.append("&key=").append(
				md5.getMd5(new StringBuilder(String.valueOf(userId)).append(key)
						.toString()));
		// The whole URL is lowercased, host and key included.
		return sb.toString().toLowerCase();
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	public final void useAlternateHost() {
		useDefaultHost = false;
	}
}
