/*
 * Handles the first stage of the singer-image fetch: it parses the JSON reply and, unless status
 * is 0, issues a second GET for the returned url whose bytes ImageDownloadResponse saves. Every
 * failure path here clears the downloader's singer.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.utils.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析歌手图片下载信息的响应。
 */
final class SingerImageResponse implements ResponseHandler {
	final AvatarDownloader owner;
	private String body;			// 响应体。
	
	/**
	 * 构造函数。
	 */
	SingerImageResponse(AvatarDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final void onResponse(byte[] bytes) {
		try {
			this.body = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// Null bytes make the String constructor throw, so body stays null and this check covers
		// that case as well as an empty reply.
		if ((this.body == null) || (this.body.length() == 0)) {
			owner.singer = null;
			return;
		}

		try {
			final JSONObject json = new JSONObject(this.body);
			if (json.getInt("status") == 0) {
				owner.singer = null;
				return;
			}

			if (this.owner.verify) {
				// 取服务端返回的歌手名
				this.owner.singer = json.getString("singer");
			}
			String url = json.getString("url");
			final ImageDownloadRequest request = new ImageDownloadRequest(this, url);
			final ImageDownloadResponse response = new ImageDownloadResponse(this);
			RequestManager.getInstance().execute(request, response);
		} catch (JSONException e) {
			owner.singer = null;
			AppLog.debug(e.getMessage());
		} catch (Exception e) {
			owner.singer = null;
			AppLog.debugWithTag(owner.tag, e.toString());
		}
	}
}
