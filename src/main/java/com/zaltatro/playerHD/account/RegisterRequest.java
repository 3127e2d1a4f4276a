/*
 * Builds the form-encoded registration POST from the FileInfo held by the owning UserRegister,
 * whose fields are used as slots: file name is the username, file URL the password, file hash the
 * confirmation and MIME type the email. Command 401, the platform and an MD5 key over the username
 * plus a fixed salt are added, and markRetry switches the target to the register CDN URL.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册接口请求。
 */
public final class RegisterRequest implements RequestSpec {
	final UserRegister owner;
	private boolean retry;

	/**
	 * 构造函数。
	 */
	public RegisterRequest(UserRegister owner) {
		this.owner = owner;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>(5);
		pairs.add(new BasicNameValuePair("cmd", "401"));
		pairs.add(new BasicNameValuePair("username",
				this.owner.request.getFileName()));
		pairs.add(new BasicNameValuePair("password",
				this.owner.request.getFileUrl()));
		pairs.add(new BasicNameValuePair("confirm",
				this.owner.request.getFileHash()));
		String plat = AppUtils.getPlatform(KugouApplicationHD.getContext());
		pairs.add(new BasicNameValuePair("plat", plat));
		pairs.add(new BasicNameValuePair("email", this.owner.request
				.getMimeType()));

		new Md5Util();
		// The key is taken over the same file-name field that is sent as the username, so the two
		// must stay in step.
		String key = Md5Util.getMd5(String.valueOf(this.owner.request
				.getFileName()) + "SIGN_SALT_PLACEHOLDER", "UTF-8");
		pairs.add(new BasicNameValuePair("key", key));

		UrlEncodedFormEntity enti = null;
		try {
			enti = new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return enti;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return this.retry ? ServerConfig.getInstance().getRegisterCdnUrl() : ServerConfig.getInstance().getRegisterUrl();
	}

	public final void markRetry() {
		this.retry = true;
	}
}
