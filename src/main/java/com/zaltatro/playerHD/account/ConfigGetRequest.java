/*
 * Sends a bodyless GET to ServerConfig's check-IP URL. No parameters are set, so BaseRequest makes
 * the query "".
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

import com.zaltatro.playerHD.config.ServerConfig;

public final class ConfigGetRequest extends BaseRequest {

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
		return ServerConfig.getInstance().getCheckIpUrl();
	}

}
