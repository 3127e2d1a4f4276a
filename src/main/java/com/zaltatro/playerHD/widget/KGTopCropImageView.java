package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that scales its image to cover the whole view, like CENTER_CROP, but keeps the top
 * edge and crops only at the bottom and the sides.
 */
public class KGTopCropImageView extends ImageView {

	public KGTopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		updateMatrix();
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateMatrix();
	}

	/**
	 * A 400 x 300 image in a 200 x 300 view scales by 1 and shows x 100..300; in a 400 x 150
	 * view it also scales by 1 and shows the top 150 rows.
	 */
	private void updateMatrix() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		float scale = Math.max((float) viewWidth / width, (float) viewHeight / height);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - width * scale) / 2.0F, 0.0F);
		setImageMatrix(matrix);
	}
}
