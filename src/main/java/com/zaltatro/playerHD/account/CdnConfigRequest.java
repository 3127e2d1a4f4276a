package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class CdnConfigRequest extends BaseRequest {

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getAvatarServiceUrl();
	}

	@Override
	public final HttpEntity getPostEntity() {
		return null;
	}

	@Override
	public final String getRequestType() {
		return "GET";
	}

}
