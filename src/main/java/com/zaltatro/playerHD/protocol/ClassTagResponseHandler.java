package com.zaltatro.playerHD.protocol;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.activity.ClassTagPage;

import java.util.ArrayList;

/**
 * Keeps the class-tag reply (cmd 100) and parses it into the list handed to onResult. The parse
 * also writes the reply to the class-tag cache file.
 */
public final class ClassTagResponseHandler implements ResponseHandler {
	private byte[] readValue;

	@Override
	public final void onResult(Object result) {
		ClassTagPage.parseTags(new ArrayList(), (ArrayList) result, readValue, true);
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
