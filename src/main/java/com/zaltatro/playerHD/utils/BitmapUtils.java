/*
 * Bitmap helpers for avatar images and colors: addCircleBorder scales a bitmap with scaleBitmap,
 * clips it to a circle, rings it with a border and crops the result, while drawableToBitmap,
 * loadBitmap and saveBitmap move between drawables, files and bitmaps. Allocation and decoding go
 * through SafeBitmaps, whose helpers return a 1x1 placeholder instead of null. adjustLightness
 * shifts a color's HSL lightness and uses hueChannel and clamp to convert back to RGB.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
	private static final int[] COLORS = { -18751, -16181, -2354116, -3851, -2396013, -38476, -60269, -3730043,
			-2461482, -2252579, -1146130, -65281, -65281, -7667573, -8388480, -4565549, -7077677, -6737204,
			-11861886, -7722014, -7114533, -8689426, -9807155, -12042869, -16776961, -16777011, -15132304,
			-16777077, -16777088, -12490271, -10185235, -8943463, -9404272, -14774017, -984833, -12156236,
			-7876870, -7876885, -16728065, -5383962, -5185306, -10510688, -5247250, -16711681, -16711681,
			-16724271, -13676721, -16741493, -16744320, -12004916, -14634326, -12525360, -8388652, -10039894,
			-16713062, -655366, -16711809, -12799119, -13726889, -983056, -7278960, -6751336, -7357297,
			-13447886, -16711936, -14513374, -16744448, -16751616, -8388864, -8586240, -5374161, -11179217,
			-6632142, -9728477, -657956, -329006, -16, -32, -256, -8355840, -4343957, -1120086, -989556, -10496,
			-1828, -2448096, -4684277, -6987, -23296, -4139, -2968436, -2180985, -6972, -29696, -331546,
			-3308225, -9543, -744352, -2987746, -7650029, -2578, -6270419, -24454, -32944, -47872, -1468806,
			-40121, -6943, -360334, -1286, -1015680, -4419697, -3318692, -65536, -5952982, -5103070, -7667712,
			-8388608, -4144960, -9868951, -16777216 };

	/**
	 * To add a bitmap border around the circular profile.
	 * 
	 * @param bitmap
	 *            The original source Bitmap object for creating circular border.
	 * @param avatarSize
	 *            The diameter of the specific avatar.
	 */
    public static Bitmap addCircleBorder(Bitmap bitmap, int avatarSize,
			int padding, int borderSize, int borderColor) {
		// Returns null only for a null bitmap. Example: avatarSize 100 and borderSize 4 give a
		// 100x100 circle, then a 108x108 bordered bitmap, then a crop from the top-left of width
		// 108 and height padding + 8.
		Bitmap resultBitmap = null;
		if (bitmap != null) {
			Bitmap scaleBitmap = scaleBitmap(bitmap, avatarSize, avatarSize);
			Bitmap roundBitmap = null;
			if (scaleBitmap != null) {
				// SRC_IN keeps scaled pixels only where the opaque oval was drawn, so the square
				// image becomes a circle on transparency; the oval's own color never shows.
				roundBitmap = SafeBitmaps.createBitmapSafe(scaleBitmap.getWidth(),
						scaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(roundBitmap);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, scaleBitmap.getWidth(),
						scaleBitmap.getHeight());
				RectF rectF = new RectF(rect);
				
				paint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff424242);
				canvas.drawOval(rectF, paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(scaleBitmap, rect, rect, paint);

			}

			if (roundBitmap != null) {
				// borderSize << 1 adds one border per side; the borderColor oval fills the whole
				// canvas and the circle drawn at offset borderSize covers its middle, leaving a
				// ring borderSize wide.
				resultBitmap = SafeBitmaps.createBitmapSafe(roundBitmap.getWidth() + (borderSize << 1),
						roundBitmap.getHeight() + (borderSize << 1), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(resultBitmap);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, roundBitmap.getWidth()	+ (borderSize << 1), roundBitmap.getHeight()  + (borderSize << 1));
				RectF rectF = new RectF(rect);
				// Create outer border...
				paint.setAntiAlias(true);
				paint.setColor(borderColor);
				canvas.drawOval(rectF, paint);

				// Draw the round bitmap inside the border...
				Paint innerPaint = new Paint();
				Rect src = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
				Rect dst = new Rect(borderSize, borderSize, roundBitmap.getWidth() + borderSize, roundBitmap.getHeight() + borderSize);
				innerPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				canvas.drawBitmap(roundBitmap, src, dst, innerPaint);
			}
			// If padding + 2 * borderSize exceeds the bordered height, Bitmap.createBitmap rejects
			// the region and cropBitmapSafe returns its 1x1 placeholder.
			Bitmap paddingBitmap = SafeBitmaps.cropBitmapSafe(resultBitmap, 0, 0, avatarSize + (borderSize << 1), padding
							+ (borderSize << 1));
			scaleBitmap.recycle();
			resultBitmap.recycle();
			resultBitmap = paddingBitmap;
		}
		return resultBitmap;
	}

	/**
	 * Each axis is scaled on its own, so aspect ratio is not kept: 200x100 to 50x50 uses factors
	 * 0.25 and 0.5.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap resultBitmap = null;
		if (bitmap != null) {
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(newWidth / (float) originalWidth, newHeight
					/ (float) originalHeight);
			resultBitmap = SafeBitmaps.transformBitmapSafe(bitmap, originalWidth, originalHeight, matrix);
		}
		return resultBitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// An opaque drawable needs no alpha, so it gets the smaller 16-bit RGB_565; anything
			// else gets ARGB_8888. A drawable without intrinsic size reports -1, which
			// Bitmap.createBitmap rejects, so the 1x1 placeholder comes back.
			Bitmap.Config bitMapConfig = (drawable.getOpacity() != PixelFormat.OPAQUE) 
					? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565;
			bitmap = SafeBitmaps.createBitmapSafe(width, height, bitMapConfig);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * A null or empty path gives null; any other path gives a bitmap, the 1x1 placeholder when
	 * decoding fails.
	 */
	public static Bitmap loadBitmap(String filepath) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(filepath))
			bitmap = SafeBitmaps.decodeFileSafe(filepath);
		return bitmap;
	}

	/**
	 * Compresses at quality 80. Returns true only when compress succeeds and the stream closes
	 * cleanly; an unopenable path gives false, and any other failure closes the stream and
	 * rethrows, unless that close fails too, which returns false.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String specifiedPath, Bitmap.CompressFormat format) {
		boolean result = false;
		FileOutputStream fileOutput = null;
		if (bitmap != null && !TextUtils.isEmpty(specifiedPath)) {
			try {
				fileOutput = new FileOutputStream(specifiedPath);
				result = bitmap.compress(format, 80, fileOutput);
			} catch (FileNotFoundException e) {
				return result;
			} catch (Throwable e) {
				if (fileOutput != null) {
					try {
						fileOutput.close();
					} catch (IOException ex) {
						return result;
					}
				}
				throw e;
			}
			// Only a successful compression followed by a successful close counts as saved.
			try {
				fileOutput.close();
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	private final static float clamp(float val) {
		if (val < 0.0f) {
			val = 0.0F;
		} else if (val > 255.0F) {
			val = 255.0F;
		}
		return val;
	}

	/**
	 * Returns one 0..1 channel for a hue in degrees, between rgb1 (p) and rgb2 (q): rising below
	 * 60, q up to 180, falling up to 240, else p. One wrap of 360 covers the plus or minus 120
	 * offsets from adjustLightness; hue 30 with p 0 and q 1 gives 0.5.
	 */
	private final static float hueChannel(float rgb1, float rgb2, float hue) {
		if (hue > 360.0D) {
			hue = (float) (hue - 360.0D);
		} else if (hue < 0.0D) {
			hue = (float) (hue + 360.0D);
		}
		float result;
		if (hue < 60.0D)
			result = rgb1 + (rgb2 - rgb1) * hue / 60.0F;
		else {
			if (hue < 180.0D) {
				result = rgb2;
			} else if (hue < 240.0D)
				result = rgb1 + (rgb2 - rgb1) * (240.0F - hue) / 60.0F;
			else {
				result = rgb1;
			}
		}
		return result;
	}

	/**
	 * Converts to HSL, adds percent to lightness clamped to 0..1, converts back and keeps alpha;
	 * hsl holds H, L, S in that order. Example: red (255, 0, 0) with 0.25 has L 0.5 and S 1,
	 * becomes L 0.75, so q is 1 and p 0.5, giving (255, 127, 127) since casts truncate.
	 */
	public static int adjustLightness(int color, float percent) {
		int[] rgb = { 0, 0, 0 };
		rgb[0] = Color.red(color);
		rgb[1] = Color.green(color);
		rgb[2] = Color.blue(color);
		int alpha = Color.alpha(color);
		float[] hsl = new float[] { 0.0F, 0.0F, 0.0F };
		int r = rgb[0];
		int g = rgb[1];
		int b = rgb[2];

		float sr = (float) (r / 255.0D);
		float sg = (float) (g / 255.0D);
		float sb = (float) (b / 255.0D);

		float max = Math.max(sr, Math.max(sg, sb));
		float min = Math.min(sr, Math.min(sg, sb));
		float delta = 0.0F;

		hsl[1] = ((max + min) / 2.0F);
		float H = 0.0F;
		float L = hsl[1];
		float S;
		// Gray has no hue or saturation, and this branch avoids dividing by a zero delta.
		if (max == min) {
			S = H = 0.0F;
		} else {
			delta = max - min;
			if (L < 0.5D)
				S = delta / (min + max);
			else {
				S = delta / (2.0F - max - min);
			}
			if (sr == max)
				H = (sg - sb) / delta;
			else if (sg == max)
				H = 2.0F + (sb - sr) / delta;
			else if (sb == max) {
				H = 4.0F + (sr - sg) / delta;
			}
			H = (float) (H * 60.0D);
			if (H < 0.0D)
				H = (float) (H + 360.0D);
			else if (H > 360.0D) {
				H = (float) (H - 360.0D);
			}
		}
		hsl[0] = (H);
		hsl[1] = (L);
		hsl[2] = (S);

		hsl[1] += percent;
		if (hsl[1] > 1.0F)
			hsl[1] = 1.0F;
		else if (hsl[1] < 0.0F) {
			hsl[1] = 0.0F;
		}
		// q and p are the upper and lower channel bounds; red, green and blue read hueChannel at
		// hue +120, 0 and -120.
		float q;
		if (hsl[1] <= 0.5D) {
			q = hsl[1] * (1.0F + hsl[2]);
		} else {
			q = hsl[1] + hsl[2] - hsl[1] * hsl[2];
		}
		float p = 2.0F * hsl[1] - q;
		float r1 = hueChannel(p, q, hsl[0] + 120.0F);
		float g1 = hueChannel(p, q, hsl[0]);
		float b1 = hueChannel(p, q, hsl[0] - 120.0F);
		r = (int) (r1 * 255.0D);
		g = (int) (g1 * 255.0D);
		b = (int) (b1 * 255.0D);
		rgb[0] = (int) clamp(r);
		rgb[1] = (int) clamp(g);
		rgb[2] = (int) clamp(b);
		return Color.argb(alpha, rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * Weights 306, 601 and 117 sum to 1024, and addition binds tighter than the shift. For
	 * 0xFF2283AE: (34*306 + 131*601 + 174*117) >> 10 = 109493 >> 10 = 106, at most 150, so this
	 * returns true.
	 */
	public static boolean isBackgroundDark() {
		// Weighted luminance of the fixed color, weights scaled by 1024.
		return Color.red(0xFF2283AE) * 306 + (Color.green(0xFF2283AE) * 601 + Color.blue(0xFF2283AE) * 117) >> 10 <= 150;
	}
}
