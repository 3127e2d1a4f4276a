/*
 * GET request with no body to the singer-image server URL. The query comes from BaseRequest.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class CdnConfigRequest extends BaseRequest {

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getSingerImgUrl();
	}

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

}
