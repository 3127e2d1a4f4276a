/*
 * Keeps the raw upload reply and turns it into an UploadResult. onResponse stores the bytes as a
 * UTF-8 string, and parseInto, called afterwards, reads the JSON status: 1 sets success and the
 * icon URL, 0 sets failure and the server error text, and any other value or a parse error sets
 * failure.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import org.json.JSONObject;

public final class AvatarUploadResponse implements ResponseHandler {
	final AvatarUploader uploader;
	private String body;
	
	/**
	 * 构造函数。
	 * @param uploader 上传器。
	 */
	public AvatarUploadResponse(AvatarUploader uploader) {
		this.uploader = uploader;
	}

	/**
	 * 将响应解析到上传结果中。
	 * @param item 上传结果。
	 */
	public final void parseInto(UploadResult item) {
		if (item == null || TextUtils.isEmpty(this.body)) {
			item.setSuccess(false);
			return;
		}
 
		try {
            JSONObject json = new JSONObject(this.body);
            if (json.getString("status") == null) {
            	return;
            }
		    
			if ("1".equalsIgnoreCase(json.getString("status"))) {
				item.setSuccess(true);
				item.setIconUrl(json.getString("icon"));
			} else if ("0".equalsIgnoreCase(json.getString("status"))) {
				item.setSuccess(false);
				item.setError(json.getString("error"));
			} else {
				item.setSuccess(false);
			}
		} catch (Exception ex) {
			item.setSuccess(false);
		}
	}

	@Override
	public final void onResult(Object result) {
		parseInto((UploadResult) result);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		// Null or empty bytes leave body unset, so a later parseInto reports failure.
		if (bytes == null || bytes.length <= 0) {
			return;
		}

		try {
			this.body = new String(bytes, "UTF-8");
		} catch (Exception e) {
		}
	}
}
