package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHD.skin.SkinManager;

/**
 * Vertical A-Z index with "#" last. Touching or sliding over it reports each newly touched letter
 * to the StringCallback; the letter the list shows is highlighted through setSelectedLetter. A
 * page swipe or side bar drag that starts meanwhile stops the reporting until the next touch.
 */
public class LetterListView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private static final int HIGHLIGHT_COLOR = 0xFF33B5E5;
	private static final int PRESSED_BACKGROUND = 0x40000000;

	private static boolean touchBlocked = false;

	private StringCallback letterListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float maxTextSize;
	private int textColor = 0xFF999999;
	private int selectedIndex = -1;
	private int touchedIndex = -1;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
		updateSkin();
	}

	/**
	 * Stops the letters from being reported while the pages swipe.
	 */
	public static void onPageSwipeStart() {
		touchBlocked = true;
	}

	/**
	 * Stops the letters from being reported while the side bar is dragged.
	 */
	public static void onSideBarDragStart() {
		touchBlocked = true;
	}

	public final void setOnLetterChangedListener(StringCallback listener) {
		letterListener = listener;
	}

	/**
	 * Highlights the letter, case ignored; anything not in the index clears the highlight.
	 */
	public final void setSelectedLetter(String letter) {
		int index = -1;
		for (int i = 0; i < LETTERS.length; i++) {
			if (LETTERS[i].equalsIgnoreCase(letter)) {
				index = i;
			}
		}
		if (index != selectedIndex) {
			selectedIndex = index;
			invalidate();
		}
	}

	/**
	 * Takes the current skin's text color for the letters.
	 */
	public final void updateSkin() {
		textColor = SkinManager.getInstance(getContext()).getPrimaryTextColor();
		invalidate();
	}

	private int getRowHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touchedIndex != -1) {
			canvas.drawColor(PRESSED_BACKGROUND);
		}
		int rowHeight = getRowHeight();
		if (rowHeight <= 0) {
			return;
		}
		paint.setTextSize(Math.min(maxTextSize, rowHeight * 0.8F));
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0F;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			boolean highlighted = i == touchedIndex || (touchedIndex == -1 && i == selectedIndex);
			paint.setColor(highlighted ? HIGHLIGHT_COLOR : textColor);
			paint.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Each letter is centred in its row.
			float y = getPaddingTop() + rowHeight * i + (rowHeight - fm.ascent - fm.descent) / 2.0F;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchBlocked = false;
			reportLetterAt(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchBlocked) {
				clearTouch();
			} else {
				reportLetterAt(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			clearTouch();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Reports the letter under y once per change. With 27 rows of 20 px and no padding, y 45
	 * is "C".
	 */
	private void reportLetterAt(float y) {
		int rowHeight = getRowHeight();
		if (rowHeight <= 0) {
			return;
		}
		int index = (int) ((y - getPaddingTop()) / rowHeight);
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		if (index != touchedIndex) {
			touchedIndex = index;
			if (letterListener != null) {
				letterListener.onResult(LETTERS[index]);
			}
			invalidate();
		}
	}

	private void clearTouch() {
		if (touchedIndex != -1) {
			touchedIndex = -1;
			invalidate();
		}
	}
}
