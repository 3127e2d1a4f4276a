/*
 * Reads an update-check JSON reply into UpdateInfo. onResponse stores the body as UTF-8, and
 * onResult then fills version, content and url unless the status is "0".
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.utils.AppLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateHandler implements ResponseHandler {

	private String responseBody;
	
	@Override
	public final void onResponse(byte[] bytes) {
		try {
			responseBody = new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public final void onResult(Object result) {
		final UpdateInfo updateInfo = (UpdateInfo) result;
		if (updateInfo == null) {
			return;
		}
		
		if (TextUtils.isEmpty(responseBody)) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(responseBody);
			// Any status other than "0" counts as an available update; a missing status key throws
			// JSONException, which is only logged.
			final boolean isOk = !"0".equals(jsonObj.getString("status"));
			if (isOk) {
				// All three fields are read before any setter runs, so a missing key leaves
				// updateInfo unchanged.
				final int version = jsonObj.getInt("version");
				final String content = jsonObj.getString("content");
				final String url = jsonObj.getString("url");
				updateInfo.setContent(content);
				updateInfo.setUrl(url);
				// The version arrives as a JSON int and is stored as its decimal string.
				updateInfo.setVersion(String.valueOf(version));
			}
		} catch (JSONException e) {
			final String error = e.getMessage();
			AppLog.debug(error);
		}
	}
}
