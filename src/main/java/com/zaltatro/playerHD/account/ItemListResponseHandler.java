package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.activity.TopListPage;

/**
 * Keeps the top-list reply and parses it into the ItemListResult handed to onResult; the parse
 * also writes the reply to the top-list cache.
 */
public final class ItemListResponseHandler implements ResponseHandler {
	private byte[] readValue;

	@Override
	public final void onResult(Object result) {
		TopListPage.parseTopList((ItemListResult) result, readValue, true);
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
