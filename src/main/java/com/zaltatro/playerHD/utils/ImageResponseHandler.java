/*
 * Buffers the raw response bytes in onResponse. When onResult is later given a BitmapHolder, it
 * decodes those bytes into it.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHD.account.ResponseHandler;

import java.io.ByteArrayInputStream;

final class ImageResponseHandler implements ResponseHandler {
	private byte data[];

	@Override
	public final void onResult(Object obj) {
		// Nothing is set when no bytes arrived or the argument is not a BitmapHolder, so the
		// holder's bitmap stays null.
		if (data != null && data.length > 0 && (obj instanceof BitmapHolder))
			((BitmapHolder) obj).bitmap = SafeBitmaps
					.decodeStreamSafe(new ByteArrayInputStream(data));
	}

	@Override
	public final void onResponse(byte bytes[]) {
		data = bytes;
	}
}
