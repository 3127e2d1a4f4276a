package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.activity.SingerTypeActivity;

/**
 * Keeps the singer-class reply (singer library cmd 100) and parses it into the SongListHolder
 * handed to onResult; the parse also writes the reply to the singer-class cache.
 */
public final class SingerTypeTask implements ResponseHandler {
	private byte[] readValue;

	@Override
	public final void onResult(Object result) {
		SingerTypeActivity.parseSingerTypes((SongListHolder) result, readValue, true);
	}

	@Override
	public final void onResponse(byte[] response) {
		readValue = response;
	}

}
