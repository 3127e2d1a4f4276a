/*
 * GET request with no body to a fixed tool endpoint. The query comes from BaseRequest.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

public final class ToolUrlRequest extends BaseRequest {
	@Override
	public final String getUrl() {
		return "http://mobilecdn.player.example/new/app/i/tool.php";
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
