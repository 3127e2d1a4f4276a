/*
 * Mutable box that ImageResponseHandler.onResult fills with the decoded bitmap.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;

final class BitmapHolder {
	Bitmap bitmap;

	BitmapHolder() {
	}
}
