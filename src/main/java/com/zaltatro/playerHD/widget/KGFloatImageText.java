package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Text that flows around an image in the top left corner: lines beside the image start after it
 * and its right margin, lines below it use the full width. The view is as tall as the text or the
 * image, whichever ends lower.
 */
public class KGFloatImageText extends View {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	private Bitmap image;
	private final Rect imageRect = new Rect();
	private final Rect imageMargin = new Rect();
	private int imageWidth;
	private int imageHeight;
	/** Start index, end index, left edge and top of each line from the last measure. */
	private final ArrayList lines = new ArrayList();
	private float lineHeight;

	public KGFloatImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The theme's primary text color keeps the text readable on the theme's background.
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
		textPaint.setColor(a.getColor(0, 0xFF000000));
		a.recycle();
	}

	public final void setText(String text) {
		this.text = text == null ? "" : text;
		applyLayout();
	}

	/**
	 * Size in pixels.
	 */
	public final void setTextSize(int size) {
		textPaint.setTextSize(size);
		applyLayout();
	}

	/**
	 * Draws the bitmap scaled to width x height; null removes the image.
	 */
	public final void setImage(Bitmap bitmap, int width, int height) {
		image = bitmap;
		imageWidth = bitmap == null ? 0 : width;
		imageHeight = bitmap == null ? 0 : height;
		applyLayout();
	}

	/**
	 * Space around the image: left and top move it, right and bottom keep the text away from it.
	 */
	public final void setImageMargin(Rect margin) {
		imageMargin.set(margin);
		applyLayout();
	}

	/**
	 * Breaks the text into lines again and redraws.
	 */
	public final void applyLayout() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int contentBottom = breakLines(width);
		setMeasuredDimension(width, resolveSize(contentBottom + getPaddingBottom(), heightMeasureSpec));
	}

	/**
	 * Fills lines for the given view width and returns the lowest y the content reaches. Chinese
	 * text has no spaces, so lines break at any character; a newline always starts a new line.
	 */
	private int breakLines(int width) {
		lines.clear();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		lineHeight = fm.descent - fm.ascent;
		int left = getPaddingLeft();
		int right = width - getPaddingRight();
		int top = getPaddingTop();
		int imageBottom = top;
		if (image != null) {
			imageRect.set(left + imageMargin.left, top + imageMargin.top,
					left + imageMargin.left + imageWidth, top + imageMargin.top + imageHeight);
			imageBottom = imageRect.bottom + imageMargin.bottom;
		}
		float y = top;
		int start = 0;
		int length = text.length();
		while (start < length && right > left) {
			// A line that begins beside the image starts after it.
			int lineLeft = (image != null && y < imageBottom) ? imageRect.right + imageMargin.right : left;
			int end = text.indexOf('\n', start);
			if (end == -1) {
				end = length;
			}
			int count = lineLeft < right ? textPaint.breakText(text, start, end, true, right - lineLeft, null) : 0;
			if (count == 0 && end > start && lineLeft != left) {
				// No room beside the image: continue below it.
				y = imageBottom;
				continue;
			}
			count = Math.max(count, Math.min(1, end - start));
			lines.add(new int[] { start, start + count, lineLeft, (int) y });
			y += lineHeight;
			start += count;
			if (start == end && end < length) {
				// Skips the newline itself.
				start++;
			}
		}
		return (int) Math.ceil(Math.max(y, image != null ? imageRect.bottom : top));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			canvas.drawBitmap(image, null, imageRect, null);
		}
		float ascent = textPaint.getFontMetrics().ascent;
		for (int i = 0; i < lines.size(); i++) {
			int[] line = (int[]) lines.get(i);
			canvas.drawText(text, line[0], line[1], line[2], line[3] - ascent, textPaint);
		}
	}
}
