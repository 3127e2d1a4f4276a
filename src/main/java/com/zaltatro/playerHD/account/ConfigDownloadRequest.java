/*
 * Sends a bodyless GET to ServerConfig's download-config URL. The query comes from whatever
 * parameters were passed to setParams.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

import com.zaltatro.playerHD.config.ServerConfig;

public final class ConfigDownloadRequest extends BaseRequest {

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
		return ServerConfig.getInstance().getDownloadConfigUrl();
	}
}
