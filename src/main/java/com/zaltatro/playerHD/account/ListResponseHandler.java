/*
 * Keeps the raw response bytes, and when given an ArrayHolder result passes both to the
 * banner-list parser to fill it.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.activity.RecommendTabPage;

public final class ListResponseHandler implements ResponseHandler {
	private byte[] readValue;
	public final void handleItems(ArrayHolder holder){
		RecommendTabPage.parseBannerList(holder, readValue);
	}
	
	@Override
	public final void onResult(Object result) {
		handleItems((ArrayHolder) result);
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
