/*
 * Builds the form-encoded login POST from the owning UserLogin's username and password: command
 * 400, the platform string, the credentials and an MD5 key over the username plus a fixed salt,
 * all encoded as UTF-8. Before markRetry the target is the login URL; after it, the login CDN URL.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录接口请求。
 */
final class LoginRequest implements RequestSpec {
	private boolean retry;
	final UserLogin owner;

	/** 
	 * 构造函数。
	 */
	LoginRequest(UserLogin owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("cmd", "400"));
		String plat = AppUtils.getPlatform(KugouApplicationHD.getContext());
		pairs.add(new BasicNameValuePair("plat", plat));
		pairs.add(new BasicNameValuePair("username", this.owner.username));
		pairs.add(new BasicNameValuePair("password", this.owner.password));
		new Md5Util();
		// String.valueOf makes a null username sign as the text null instead of throwing.
		String key = Md5Util.getMd5(String.valueOf(this.owner.username) + "SIGN_SALT_PLACEHOLDER",
				"UTF-8");
		pairs.add(new BasicNameValuePair("key", key));
		
		UrlEncodedFormEntity enti = null;
		try {
			enti = new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (Exception e) {}
		// Null is returned when the entity cannot be built.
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
