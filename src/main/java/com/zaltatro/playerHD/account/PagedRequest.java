/*
 * Builds a GET for one page of a listing on the third-app URL from ServerConfig, using the fixed
 * command 102 and 20 items per page.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class PagedRequest implements RequestSpec {

	private int page;

	private int pageSize;
	
	/**
	 * The default page is 1, so page numbers here start at 1.
	 */
	public PagedRequest() {
		page = 1;
		pageSize = 20;
	}
	
	public PagedRequest(int page) {
		this.page = page;
		pageSize = 20;
	}

	@Override
	public final String getQuery() {
		StringBuilder builder;

		// The parameters are appended in a fixed order; the defaults give
		// "?cmd=102&pagesize=20&page=1".
		builder = new StringBuilder();
		builder.append("?");
		builder.append("cmd=102");
		builder.append("&");
		builder.append("pagesize=").append(pageSize);
		builder.append("&");
		builder.append("page=").append(page);

		return builder.toString();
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
		return ServerConfig.getInstance().getThirdAppUrl();	}

}
