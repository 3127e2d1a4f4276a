/*
 * Parses a JSON reply for a single address into an AudioSource placed in a UrlResult. onResponse
 * only keeps the raw bytes. onResult decodes them as UTF-8, stores the text on the result, and
 * sets the AudioSource only if it is playable.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.utils.AppLog;

import org.json.JSONObject;

public final class UrlInfoParser implements ResponseHandler {
	private byte[] bytes;

	@Override        
	public final void onResponse(byte[] data) {
		this.bytes = data;
	}

	@Override
	public final void onResult(Object param) {
		// A null param fails only when bytes are present, at setResponseText, and the catch
		// swallows that NullPointerException.
		UrlResult result = (UrlResult) param;
		if ((this.bytes != null) && (this.bytes.length > 0)) {
			try {
				String respStr = new String(this.bytes, "utf-8");
				AppLog.debugWithTag("url", "respStr=" + respStr);
				// The raw text is stored before parsing, so it is kept even when parsing fails.
				result.setResponseText(respStr);
				JSONObject json = new JSONObject(respStr);
				AudioSource audioUrl = new AudioSource();
				if (json.getString("url") != null) {
					String mvurl = json.getString("url").replace("\\",
							"");
					audioUrl.setUrl(mvurl);
				}

				if (json.getString("fileSize") != null) {
					// A missing or non-numeric fileSize throws before the playable check, so
					// urlInfo stays unset.
					audioUrl.setFileSize(Integer.parseInt(json
							.getString("fileSize")));
				}

				if (json.getString("bitRate") != null) {
					audioUrl.setBitrate(Integer.parseInt(json
							.getString("bitRate")));
				}

				if (audioUrl.isPlayable()) {
					result.setUrlInfo(audioUrl);
				}

			} catch (Exception e) {
			}
		}
	}
}
