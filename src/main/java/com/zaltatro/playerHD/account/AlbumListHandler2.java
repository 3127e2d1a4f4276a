/*
 * Parses an album-list JSON reply into an AlbumListResult and times the request. The caller drives
 * it in order: onStart records the start time, onResponse decodes the bytes as UTF-8 into
 * responseBody and schedules a background NetSongPercentTask, and onResult then parses that stored
 * body. onResult depends on onResponse having run first; with no stored body it leaves the result
 * untouched.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.statistics.NetSongPercentTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlbumListHandler2 implements StateListener,ResponseHandler {
	
	/**
	 * Set only by onResponse and read by onResult, so it carries the reply between the two calls.
	 */
	private String responseBody;
	
	private long startTime;
	private long endTime;

	@Override
	public final void onStart() {
		startTime = System.currentTimeMillis();
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onStateChanged(int state) {
		// Only HTTP 200 and 206 count as a completed transfer here; any other state leaves endTime
		// unchanged.
		if (state == HttpURLConnection.HTTP_OK
				|| state == HttpURLConnection.HTTP_PARTIAL) {
			endTime = System.currentTimeMillis();
		}		
	}

	@Override
	public final void onResult(Object obj) {
		AlbumListResult result = (AlbumListResult) obj;
		if (result == null) {
			return;
		}

		if (TextUtils.isEmpty(responseBody)) {
			return;
		}
		
		try {
			JSONObject jsonObj = new JSONObject(responseBody);
			if (jsonObj.getString("status") == null) {
				return;
			}
			
			// A status other than "1" is treated as an empty answer: albums becomes an empty list
			// rather than null, and recordCount keeps its previous value.
			if (!"1".equalsIgnoreCase(jsonObj.getString("status"))) {
				result.setAlbums(new ArrayList());			
				return;
			}

			// The count is set before data is read, so a reply without a data key still updates
			// recordCount before the exception ends parsing.
			result.setRecordCount(jsonObj.getInt("recordcount"));
			JSONArray data = jsonObj.getJSONArray("data");
			if (data == null) {
				return;
			}

			int len = data.length();

			ArrayList list = new ArrayList();
			// A malformed element throws out of the loop, and the catch discards the partial list,
			// so albums keeps whatever it held before.
			for (int i = 0; i < len; i++) {
				PlaylistInfo album = new PlaylistInfo();
				JSONObject json = data.getJSONObject(i);
				album.setPlaylistId(json.getInt("albumid"));
				album.setName(json.getString("albumname"));
				album.setCoverUrl(json.getString("singer"));
				album.setDescription(json.getString("publishtime"));
				album.setCreator(json.getString("imgurl"));
				album.setShareUrl(json.getString("description"));
				album.setStatus(1);
				list.add(album);
			}
			
			result.setAlbums(list);

			// Logs the milliseconds since onStart, so the figure covers both the network time and
			// the parse time.
			AppLog.debugWithTag("netsong", "数据解析："+(System.currentTimeMillis()-startTime));
		} catch (Exception ignore) {
		}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		// State 1 is reported for a non-empty body and state 2 for a null or empty one; the task
		// receives it together with the application context.
		int state = 1 ;
		if (bytes != null && bytes.length > 0) {
			try {
				responseBody = new String(bytes, "UTF-8");
			} catch (Exception ignore) {
			}
		}else{
			state = 2 ;
		}
		BackgroundRunner.runInBackground(new NetSongPercentTask(KugouApplicationHD.getContext(), state));
	}
	
}
