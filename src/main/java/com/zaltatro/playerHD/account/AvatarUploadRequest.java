/*
 * Describes the multipart POST that uploads the logged-in user's avatar. The body carries command
 * 403, the user id, an MD5 key over the id plus a fixed salt, and the file at
 * AvatarPath.uploadImagePath. The target is the login URL until markRetry is called, then the
 * login CDN URL.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.Md5Util;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 头像上传接口请求。
 */
public final class AvatarUploadRequest implements RequestSpec {
	final AvatarUploader uploader;
	private boolean retry;

	/**
	 * 构造函数。
	 */
	public AvatarUploadRequest(AvatarUploader uploader) {
		this.uploader = uploader;
		this.retry = false;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		HttpEntity enti = null;
		// A user id of 0 means nobody is logged in, so no body is built and null is returned.
		if (KugouApplicationHD.userId != 0) {
			MultipartEntity muti = new MultipartEntity();
			try {
				// cmd - 命令

				muti.addPart("cmd", new StringBody("403"));
				muti.addPart("uid", new StringBody(String.valueOf(KugouApplicationHD.userId)));

				new Md5Util();
				String key = Md5Util.getMd5(String.valueOf(KugouApplicationHD.userId) + "SIGN_SALT_PLACEHOLDER",
						"UTF-8");
				muti.addPart("key", new StringBody(key));

				String path = AvatarPath.uploadImagePath;
				File file = new File(path);
				muti.addPart("img", new FileBody(file));
				// The entity is kept only after every part is added; an exception from any part is
				// swallowed and leaves the result null.
				enti = muti;
			} catch (Exception e) {}
		}

		return enti;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return this.retry ? ServerConfig.getInstance().getLoginCdnUrl() : ServerConfig.getInstance().getLoginUrl();
	}

	public final void markRetry() {
		this.retry = true;
	}
}
