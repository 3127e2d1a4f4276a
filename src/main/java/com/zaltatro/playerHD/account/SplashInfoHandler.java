/*
 * Fills a SplashInfo from the splash JSON reply that onResponse stored. The status is copied
 * first: 0 stops parsing, and any JSON error resets the status to 0, so status 1, which
 * SplashManager checks, comes with all the other fields set.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class SplashInfoHandler implements ResponseHandler {
	
	final SplashManager owner;
	
	private String responseBody;

	SplashInfoHandler(SplashManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object result) {
		SplashInfo info = (SplashInfo) result;
		// With no stored body, the info keeps its default status of 0.
		if (TextUtils.isEmpty(responseBody)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(responseBody);

			int status = json.getInt("status");
			info.setStatus(status);
			if (status == 0) {
				return;
			}

			// If any of these keys is missing, the exception skips every setter below, so the
			// fields are set all together or not at all.
			int splashId = json.getInt("splashid");
			String imgUrl = json.getString("imgurl");
			String startDay = json.getString("startday");
			String endDay = json.getString("endday");
			String bgColor = json.getString("bgcolor");

			info.setSplashId(splashId);
			info.setImgUrl(imgUrl);
			info.setStartDay(startDay);
			info.setEndDay(endDay);
			info.setBgColor(bgColor);
		} catch (JSONException ignore) {
			// This also overrides a nonzero status that was read before the failure.
			info.setStatus(0);
		}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				responseBody = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ignore) {
			}
		}
	}
}
