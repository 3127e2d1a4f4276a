/*
 * Wraps bitmap creation and decoding so callers get a bitmap instead of null: each helper retries
 * once after System.gc() on OutOfMemoryError, swallows other exceptions, and falls back to a 1x1
 * ALPHA_8 placeholder. A null stream or a null or recycled source goes straight to that
 * placeholder. decodeFileSafe opens the file, delegates to decodeStreamSafe and closes the stream
 * itself.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

public final class SafeBitmaps {

	/**
	 * BitmapUtils draws onto these results straight away, relying on the non-null return; a failed
	 * allocation shows up as a 1x1 image.
	 */
	public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			// free memory and retry once
			System.gc();
			try {
				result = Bitmap.createBitmap(width, height, config);
			} catch (OutOfMemoryError ex) {

			}
		} catch (Exception e) {
		}
		// return a broken Bitmap
		if (result == null)
			result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		return result;
	}

	public static Bitmap cropBitmapSafe(Bitmap src, int x, int y, int width,
			int height) {
		Bitmap result = null;
		// Bitmap.createBitmap throws IllegalArgumentException when the region reaches past the
		// source; that lands in the Exception branch and yields the placeholder.
		if (src != null && !src.isRecycled()) {
			try {
				result = Bitmap.createBitmap(src, x, y, width, height);
			} catch (OutOfMemoryError e) {
				// free memory and retry once
				System.gc();
				try {
					result = Bitmap.createBitmap(src, x, y, width, height);
				} catch (OutOfMemoryError ex) {

				}
			} catch (Exception e) {
			}
		}
		// return a broken Bitmap
		if (result == null)
			result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		return result;
	}

	public static Bitmap transformBitmapSafe(Bitmap src, int width, int height,
			Matrix m) {
		Bitmap result = null;
		if (src != null && !src.isRecycled()) {
			try {
				result = Bitmap.createBitmap(src, 0, 0, width, height, m, true);
			} catch (OutOfMemoryError e) {
				// free memory and retry once
				System.gc();
				try {
					result = Bitmap
							.createBitmap(src, 0, 0, width, height, m, true);
				} catch (OutOfMemoryError ex) {

				}
			} catch (Exception e) {
			}
		}
		// return a broken Bitmap
		if (result == null)
			result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		return result;
	}

	public static Bitmap decodeStreamSafe(InputStream is) {
		Bitmap bitmap = null;
		if (is != null) {
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} catch (OutOfMemoryError e) {
				System.gc();
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} catch (OutOfMemoryError ex) {
				}
			} catch (Exception e) {
			}
		}
		// return a broken Bitmap
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}
		return bitmap;
	}

	public static Bitmap decodeFileSafe(String file) {
		Bitmap bitmap = null;
		// The stream is closed here rather than in decodeStreamSafe, since this method opened it;
		// a missing file is never opened.
		if (FileUtils.exists(file)) {
			InputStream is = FileUtils.openInputStream(file);
			try {
				bitmap = decodeStreamSafe(is);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// return a broken Bitmap
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}
		return bitmap;
	}
}
