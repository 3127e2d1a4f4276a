/*
 * Describes a GET request with no body, aimed at the singer URL held by ServerConfig.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class ConfigRequest3 extends BaseRequest {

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
		return ServerConfig.getInstance().getSingerUrl();
	}

}
