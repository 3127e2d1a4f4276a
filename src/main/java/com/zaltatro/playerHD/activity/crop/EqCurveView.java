package com.zaltatro.playerHD.activity.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the equalizer bands as a smooth curve over a faint grid. Each value runs from -1 (bottom)
 * through 0 (the centre line) to 1 (top); band i sits in the middle of the i-th of equal columns.
 */
public class EqCurveView extends View {
	private static final int CURVE_COLOR = 0xFF33B5E5;
	private static final int GRID_COLOR = 0x40FFFFFF;

	private float[] curveValues = new float[10];
	private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint();
	private final Path path = new Path();

	public EqCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		curvePaint.setColor(CURVE_COLOR);
		curvePaint.setStyle(Paint.Style.STROKE);
		curvePaint.setStrokeWidth(3 * density);
		gridPaint.setColor(GRID_COLOR);
		gridPaint.setStrokeWidth(1);
	}

	/**
	 * Keeps a copy of the values; the caller redraws with invalidate or postInvalidate.
	 */
	public final void setCurve(float[] values) {
		curveValues = values.clone();
	}

	public final float[] getCurveValues() {
		return curveValues;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = curveValues.length;
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (count == 0 || width <= 0 || height <= 0) {
			return;
		}
		float centerY = top + height / 2;
		// Keeps the stroke inside the view at -1 and 1.
		float amplitude = height / 2 - curvePaint.getStrokeWidth();
		float column = width / count;
		canvas.drawLine(left, centerY, left + width, centerY, gridPaint);
		for (int i = 0; i < count; i++) {
			float x = left + column * (i + 0.5F);
			canvas.drawLine(x, top, x, top + height, gridPaint);
		}
		// Quadratic segments through the midpoints between bands give a smooth line that still
		// passes the first and last band.
		path.reset();
		float prevX = left + column * 0.5F;
		float prevY = centerY - clamp(curveValues[0]) * amplitude;
		path.moveTo(prevX, prevY);
		for (int i = 1; i < count; i++) {
			float x = left + column * (i + 0.5F);
			float y = centerY - clamp(curveValues[i]) * amplitude;
			path.quadTo(prevX, prevY, (prevX + x) / 2, (prevY + y) / 2);
			prevX = x;
			prevY = y;
		}
		path.lineTo(prevX, prevY);
		canvas.drawPath(path, curvePaint);
	}

	private static float clamp(float value) {
		return Math.max(-1.0F, Math.min(value, 1.0F));
	}
}
