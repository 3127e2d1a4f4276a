/*
 * Describes a plain GET for one image URL with an empty query and no body, as passed to
 * RequestManager.execute.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHD.account.RequestSpec;

import org.apache.http.HttpEntity;

final class ImageRequest implements RequestSpec {
	private String url;

	public ImageRequest(String url) {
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
		return url;
	}
}
