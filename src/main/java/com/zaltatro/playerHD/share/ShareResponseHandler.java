/*
 * Keeps the raw response bytes in onResponse; onResult later parses them as JSON into a
 * ShareResult, so onResponse must run first.
 */
package com.zaltatro.playerHD.share;

import com.zaltatro.playerHD.account.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareResponseHandler implements ResponseHandler {

	private String response;

	@Override
	public void onResponse(byte[] data) {
		// Decoded with the platform default charset.
		response = new String(data);
	}

	@Override
	public void onResult(Object obj) {
		ShareResult result = (ShareResult) obj;
		try {
			JSONObject js = new JSONObject(response);
			// Only a status other than "0" copies "data"; a status of "0" or a parse error leaves
			// result as it was.
			if (!"0".equals(js.getString("status"))) {
				result.result = js.getString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
