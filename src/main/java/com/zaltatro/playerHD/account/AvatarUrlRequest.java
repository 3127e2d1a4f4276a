/*
 * Plain GET request for an image URL chosen by the full-screen response handler, with no query and
 * no body.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

final class AvatarUrlRequest implements RequestSpec {
	final AvatarFullScreenResponseHandler owner;
	private final String url;

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	/**
	 * 构造函数 创建HTTP请求
	 * 
	 * @param url
	 *            图片url
	 */
	AvatarUrlRequest(AvatarFullScreenResponseHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

}
