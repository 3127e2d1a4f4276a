/*
 * Builds the GET query that asks the singer-image server for a full-screen image of the owner's
 * singer.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.UrlUtils;

import org.apache.http.HttpEntity;

/**
 * 向服务器请求全屏头像地址
 */
final class AvatarFullScreenRequest implements RequestSpec {
	final AvatarFullScreenDownloader owner;

	AvatarFullScreenRequest(AvatarFullScreenDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getSingerImgUrl();
	}

	@Override
	public final String getQuery() {
		StringBuffer params = new StringBuffer();
		params.append("?cmd=105");
		params.append("&singer=");
		params.append(UrlUtils.encode(this.owner.singerName));
		// With verification on, the file name and verify=1 are added. The response handler then
		// replaces singerName with the singer the server returns.
		if (this.owner.verifyEnabled) {
			params.append("&filename=");
			params.append(UrlUtils.encode(this.owner.fileName));
			params.append("&verify=1");
		}
		return params.toString();
	}

	@Override
	public final String getMethod() {
		return "GET";
	}
}
