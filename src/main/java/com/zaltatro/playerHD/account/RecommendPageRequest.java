package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.activity.RecommendTabPage;

/**
 * Keeps the reply for one page of the recommend list (cmd 106) and parses it into the
 * ItemListResult handed to onResult.
 */
public final class RecommendPageRequest implements ResponseHandler {
	private byte[] readValue;

	/**
	 * @param page the page requested; the reply carries its own items, so parsing does not need it
	 */
	public RecommendPageRequest(int page) {
	}

	@Override
	public final void onResult(Object result) {
		RecommendTabPage.parseRecommendList((ItemListResult) result, readValue);
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
