/*
 * Describes a GET request with no body, aimed at the URL returned by
 * ServerConfig.getWeiboShortUrl, for RequestManager to run.
 */
package com.zaltatro.playerHD.share;

import org.apache.http.HttpEntity;

import com.zaltatro.playerHD.account.BaseRequest;
import com.zaltatro.playerHD.config.ServerConfig;

final class ShareRequest extends BaseRequest {

	@Override
	public HttpEntity getBody() {
		// A GET carries no entity, so there is no body to send.
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getWeiboShortUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

}
