/*
 * Keeps the UTF-8 login reply from onResponse and, when onResult is called, copies its JSON fields
 * into a TrackMetadata used as slots. Year holds status and lyrics holds error; on status 1,
 * title, artist, album, genre and cover hold uid, username, grade, email and icon; on status 0,
 * duration holds errorcode.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.TrackMetadata;

import org.json.JSONObject;

/**
 * 解析登录接口响应。
 */
final class LoginResponse implements ResponseHandler {
	final UserLogin owner;
	private String body;

	/**
	 * 构造函数。
	 * @param owner 登录控制器。
	 */
	LoginResponse(UserLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object result) {
		final LoginResult wrapper = (LoginResult) result;
		if (wrapper == null || TextUtils.isEmpty(this.body)) {
			return;
		}
		
        try {
            final JSONObject json = new JSONObject(this.body);
            if (json.getString("status") == null) {
            	return;
            }
            
			final TrackMetadata item = new TrackMetadata();
            item.setYear(json.getString("status"));
            item.setLyrics(json.getString("error"));
			if ("1".equalsIgnoreCase(json.getString("status"))) {
				item.setTitle(json.getString("uid"));
				item.setArtist(json.getString("username"));
				item.setAlbum(json.getString("grade"));
				item.setGenre(json.getString("email"));
				item.setCover(json.getString("icon"));
			} else if ("0".equalsIgnoreCase(json.getString("status"))) {
				item.setDuration(json.getString("errorcode"));
			}

			// A missing key throws before this line and leaves the result null, which UserLogin
			// treats as no answer.
			wrapper.setResult(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		if (bytes == null || bytes.length <= 0) {
			return;
		}

		try {
			this.body = new String(bytes, "UTF-8");
		} catch (Exception e) {
		}
	}
}
