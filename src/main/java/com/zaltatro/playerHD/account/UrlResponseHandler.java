/*
 * Stores the raw response, and in onResult reads a URL from its JSON into a StringHolder.
 */
package com.zaltatro.playerHD.account;

import org.json.JSONObject;

public final class UrlResponseHandler implements ResponseHandler {
	private byte[] readValue;

	@Override
	public final void onResult(Object result) {
		StringHolder holder = (StringHolder) result;
		if ((holder == null) || (readValue == null) || (readValue.length <= 0)) {
			return;
		}
		String data = null;
		try {
			data = new String(readValue, "utf-8");
			if (data.length() != 0) {
				JSONObject jO = new JSONObject(data);
				// Status 0, an empty body or any exception leaves the holder unchanged. Otherwise
				// the url field is stored with its backslashes removed.
				if (jO.getInt("status") != 0) {
					holder.setValue(jO.getString("url").replace("\\",
							""));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
