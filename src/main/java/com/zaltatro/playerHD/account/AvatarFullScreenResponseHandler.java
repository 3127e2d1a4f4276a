/*
 * Parses the server's JSON reply to a full-screen image request and, on success, fetches the
 * chosen image through a nested request whose handler writes the file. It reports only through the
 * owner's singerName. That field is set to null for an empty reply, for status 0, or for any
 * parsing error.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.ScreenSize;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarFullScreenResponseHandler implements ResponseHandler {
	private String responseText;
	final AvatarFullScreenDownloader owner;

	/**
	 * 按地址下载图片
	 * 
	 * @param url
	 *            图片地址
	 */
	private void downloadImage(String url) {
		// An empty URL, such as decryptUrl's result when it fails, skips the download and leaves
		// singerName as it is.
		if (!TextUtils.isEmpty(url)) {
			RequestManager.getInstance().execute(new AvatarUrlRequest(this, url),
					new AvatarImageResponseHandler(this));
		}
	}

	AvatarFullScreenResponseHandler(AvatarFullScreenDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final void onResponse(byte[] response) {
		try {
			responseText = new String(response, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if ((responseText == null) || (responseText.length() == 0)) {
			owner.singerName = null;
		} else {
			try {
				JSONObject jO = new JSONObject(responseText);
				if (jO.getInt("status") == 0) {
					owner.singerName = null;
				} else {
					if (owner.verifyEnabled) {
						owner.singerName = jO.getString("singer");
					}
					String url = jO.getString("urls");
					// On any screen type other than HSCREEN, the URL is resized to the video size,
					// with index 1 passed before index 0.
					if (AppUtils.getScreenType(owner.context).equals(
							ScreenSize.HSCREEN)) {
						downloadImage(AvatarFullScreenDownloader
								.decryptUrl(url));
					} else {
						downloadImage(StringUtil.resizeImageUrl(
								AvatarFullScreenDownloader.decryptUrl(url),
								AppUtils.getVideoSize(owner.context)[1],
								AppUtils.getVideoSize(owner.context)[0]));
					}
				}
			} catch (JSONException e) {
				owner.singerName = null;
				AppLog.debug(e.getMessage());
			} catch (Exception e) {
				owner.singerName = null;
				AppLog.debugWithTag(owner.tag, e.toString());
			}
		}
	}
}
