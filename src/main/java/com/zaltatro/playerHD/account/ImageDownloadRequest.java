/*
 * Plain GET for an absolute image URL taken from the singer-image reply; it has no query string
 * and no body.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

/**
 * 下载歌手图片操作请求。 
 */
final class ImageDownloadRequest implements RequestSpec {
	final SingerImageResponse owner;
	private final String url;

	/**
	 * 构造函数。
	 * @param url 下载地址。
	 */
	ImageDownloadRequest(SingerImageResponse owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return this.url;
	}
}
