/*
 * Draws a two-row karaoke lyric display: the current line with its sung words highlighted, and the
 * following line as a preview. Even-indexed lines sit on the upper row at the left, with the next
 * line right-aligned below them. Odd-indexed lines sit on the lower row, right-aligned, with the
 * next line at the left above them, so the rows alternate as playback advances. drawLyrics reads
 * position, line and word from lyrics, scrolls a current line that overflows, and records that
 * line's rectangle in the clip fields. refresh later uses that rectangle to invalidate only that
 * row while nothing else changes, and onMeasure sizes the view to fit both rows.
 */
package com.zaltatro.android.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class DeskLyricView extends LyricView {

	/**
	 * 已高亮部分宽度与可用宽度的比率，
	 * 当前歌词超出视图宽度且高于此值时，当前歌词将滚动
	 */
	private float wrapRatio = 0.75f;

	/**
	 * 滚动时长与当前词到行末剩余时长的比率
	 */
	private float durationRatio = 0.3f;

	/**
	 * 是否显示渐变效果<br>
	 * 默认为true-显示
	 */
	private boolean gradientEnabled = true;

	/**
	 * Rectangle around the current row, written on each drawLyrics pass and used by refresh for
	 * partial invalidation; it spans the full width and reaches 10 pixels beyond the row's top and
	 * baseline.
	 */
	private int clipLeft;
	private int clipTop;
	private int clipRight;
	private int clipBottom;
	/**
	 * Horizontal shift applied to an overflowing current line; 0 means no scroll has been captured
	 * yet for this line, and drawLyrics resets it to 0 at each line start.
	 */
	private float scrollOffset;
	/**
	 * Absolute time the scroll begins and how long it takes, both captured once per line when
	 * scrolling first starts.
	 */
	private float startTime, scrollDuration;
	/**
	 * How far the line exceeds the view width, which is also the largest value scrollOffset may
	 * take.
	 */
	private float overflowWidth;
	// 为true时已完整重绘过，之后只重绘歌词区域
	private boolean needsFullRedraw = false;

	public DeskLyricView(Context context) {
		super(context, null);
	}

	public DeskLyricView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DeskLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Removes horizontal padding so lines reach both edges, and adds a black shadow offset by one
	 * pixel down and right.
	 */
	@Override
	protected final void initDefaults() {
		super.initDefaults();
		this.paddingLeft  = 0f;
		this.paddingRight = 0f;
		textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
	}

	/**
	 * Synchronized with refresh so the clip rectangle and scroll state are not read while they are
	 * being written; nothing is drawn when no lyrics are set.
	 */
	@Override
	protected final synchronized void drawLyrics(final Canvas canvas) {
		if (this.lyrics == null) {
			return;
		}
		
		final int width  = getWidth();
		final int height = getHeight();
		final float fwidth = (float) width;
		float fheight = (float) height;
		final float realWidth  = width - this.paddingLeft - this.paddingRight;
		// Baseline of the upper row; the lower row's baseline is one lineHeight below it, so the
		// pair straddles the vertical centre.
		float baseY = (fheight / 2.0f - this.lineSpacing / 2.0f - 2.0f*this.leading - 4.0f);

		// hlcolors fills the sung part, and brightColors and darkColors give white-to-colour
		// vertical gradients for the sung and unsung text.
		final int[] hlcolors = {this.highlightColor, this.normalColor};
		final int[] brightColors = {Color.WHITE, this.highlightColor};
		final int[] darkColors = {Color.WHITE, this.normalColor};

		float posX;
		final long currentTime = this.lyrics.getCurrentPosition();
		final int lineNumber = this.lyrics.getLines().length;
		final int currentLine = this.lyrics.getCurrentLine();
		final int currentWord = this.lyrics.getCurrentWord();
		final float extraPadding = this.lyrics.getWordFill();
		String textNext;
		// A new line starts unscrolled, which also makes the scroll parameters below be captured
		// again.
		if (this.lyrics.isLineStart()) {
			this.scrollOffset = 0.0f;
		}
		// Both gradient stops at 1.0 keep the whole highlight span in its first colour,
		// highlightColor.
		float[] positions = new float[2];
		positions[0] = 1.0f;
		positions[1] = 1.0f;
		// 偶数行画在上方，下一行画在下方；奇数行反之
		if (currentLine % 2 == 0) {
			final String[] words = this.lyrics.getLines()[currentLine];
			final int wordsCount = words.length;
			String word;
			final StringBuilder textThis = new StringBuilder();
			final StringBuilder textCur = new StringBuilder();
			for (int i = 0; i < wordsCount; ++i) {
				word = words[i];
				textThis.append(word);
				if (i <= currentWord) {
					textCur.append(word);
				}
			}
			textNext = textThis.toString();
			final String textHL = textCur.toString();
			final float wholeWidth = this.textPaint.measureText(textNext);
			final float highLightWidth = this.textPaint.measureText(textHL);
			posX = 0.0f;
			posX += this.paddingLeft;
			// Scrolling happens only when the full line is wider than the view and the sung part
			// has passed wrapRatio of the usable width.
			if (wholeWidth > fwidth) {
				if (highLightWidth / realWidth > this.wrapRatio) {
					final long startTime = this.lyrics.getLineStartTimes()[currentLine];
					final long[] wordsTime = this.lyrics.getWordTimes()[currentLine];
					final float highlightDuration = (float) (wordsTime[wordsTime.length - 1] - wordsTime[currentWord]);
					// Captured on the first scrolling frame of a line: the scroll starts at the
					// current word's absolute time and lasts durationRatio of the time left until
					// the last word. For example, a current word at 5000 ms, a last word at 7000
					// ms and a ratio of 0.3 give 600 ms.
					if (this.scrollOffset == 0.0f) {
						this.startTime = (float) (startTime + (long) wordsTime[currentWord]);
						this.scrollDuration = this.durationRatio * highlightDuration;
						this.overflowWidth = wholeWidth - fwidth;
					}
					final float offsetTime = currentTime - this.startTime;
					if (offsetTime > 0.0f && offsetTime < this.scrollDuration) {
						this.scrollOffset = offsetTime / this.scrollDuration * this.overflowWidth;
					}
					else {
						this.scrollOffset = this.overflowWidth;
					}
					if (this.scrollOffset > this.overflowWidth) {
						this.scrollOffset = this.overflowWidth;
					}
					posX -= this.scrollOffset;
				}
			}
			// The current line uses the upper row, so its gradients span from one lineHeight above
			// baseY down to baseY.
			final float topY = baseY - this.lineHeight;
			// Right edge of the highlight, trimmed by the lyrics' word fill value.
			final float rightX = posX + highLightWidth - extraPadding;
			this.clipLeft = 0;
			this.clipTop = (int)(topY - 10.0f);
			this.clipRight = getWidth();
			this.clipBottom = (int)(baseY + 10.0f);
			this.textPaint.setShader((Shader)null);
			// Layering order: plain text, an optional dark vertical gradient, then the sung part
			// clipped and redrawn in the highlight colour, optionally overlaid with a bright
			// gradient.
			canvas.drawText(textNext, posX, baseY, this.textPaint);
			if (this.gradientEnabled) {
				final Shader shader = new LinearGradient(posX, topY, posX, baseY, darkColors, (float[])null, Shader.TileMode.MIRROR);
				this.textPaint.setShader(shader);
				canvas.drawText(textNext, posX, baseY, this.textPaint);
			}
			canvas.save();
			// The clip extends half a line below the baseline so descenders of sung glyphs stay
			// inside the highlight.
			canvas.clipRect(posX, topY, rightX, baseY + this.lineHeight / 2.0f);
			final Shader shader = new LinearGradient(posX, topY, rightX, baseY, hlcolors, positions, Shader.TileMode.MIRROR);
			this.textPaint.setShader(shader);
			canvas.drawText(textNext, posX, baseY, this.textPaint);
			if (this.gradientEnabled) {
				this.textPaint.setShader((Shader)null);
				canvas.drawText(textNext, posX, baseY, this.textPaint);
				final Shader shader2 = new LinearGradient(posX, topY, posX, baseY, brightColors, (float[])null, Shader.TileMode.MIRROR);
				this.textPaint.setShader(shader2);
				canvas.drawText(textNext, posX, baseY, this.textPaint);
			}
			// Restoring drops the clip so the preview line below is drawn unclipped.
			canvas.restore();
			this.textPaint.setColor(this.normalColor);
			if (currentLine < lineNumber - 1) {
				final String[] wordsNext = this.lyrics.getLines()[currentLine + 1];
				final int wordsCountNext = wordsNext.length;
				final StringBuilder strNext = new StringBuilder();
				for (int j = 0; j < wordsCountNext; ++j) {
					strNext.append(wordsNext[j]);
				}
				textNext = strNext.toString();
				final float nextWidth = this.textPaint.measureText(textNext);
				// Right-aligns the preview line on the lower row, and falls back to the left
				// padding if the line is too wide. For example, a usable width of 1000 and text
				// 400 wide give x = 600 with zero padding.
				posX = realWidth - nextWidth - this.paddingRight;
				if (posX < 0.0f) {
					posX = this.paddingLeft;
				}
				this.textPaint.setShader((Shader)null);
				canvas.drawText(textNext, posX, baseY + this.lineHeight, this.textPaint);
				if (this.gradientEnabled) {
					final Shader shader3 = new LinearGradient(posX, baseY, posX, baseY + this.lineHeight, darkColors, (float[])null, Shader.TileMode.MIRROR);
					this.textPaint.setShader(shader3);
					canvas.drawText(textNext, posX, baseY + this.lineHeight, this.textPaint);
				}
			}
		}
		else {
			// Same steps as the even branch with the rows swapped: the current line is
			// right-aligned on the lower row and the preview line sits at the left of the upper
			// row.
			final String[] words = this.lyrics.getLines()[currentLine];
			final int wordsCount = words.length;
			String word;
			final StringBuilder textThis = new StringBuilder();
			final StringBuilder textCur = new StringBuilder();
			for (int i = 0; i < wordsCount; ++i) {
				word = words[i];
				textThis.append(word);
				if (i <= currentWord) {
					textCur.append(word);
				}
			}
			textNext = textThis.toString();
			final String textHL = textCur.toString();
			final float wholeWidth = this.textPaint.measureText(textNext);
			final float highLightWidth = this.textPaint.measureText(textHL);
			// Any line wider than the view falls back to the left padding, so scrolling below
			// starts from there, as in the even branch.
			posX = realWidth - wholeWidth - this.paddingRight;
			if (posX < 0.0f) {
				posX = this.paddingLeft;
			}
			if (wholeWidth > fwidth) {
				if (highLightWidth / realWidth > this.wrapRatio) {
					final long startTime = this.lyrics.getLineStartTimes()[currentLine];
					final long[] wordsTime = this.lyrics.getWordTimes()[currentLine];
					final float highlightDuration = (float) (wordsTime[wordsTime.length - 1] - wordsTime[currentWord]);
					if (this.scrollOffset == 0.0f) {
						this.startTime = (float) (startTime + (long) wordsTime[currentWord]);
						this.scrollDuration = this.durationRatio * highlightDuration;
						this.overflowWidth = wholeWidth - fwidth;
					}
					if (currentTime - this.startTime > 0.0f && currentTime - this.startTime < this.scrollDuration) {
						this.scrollOffset = (currentTime - this.startTime) / this.scrollDuration * this.overflowWidth;
					}
					else {
						this.scrollOffset = this.overflowWidth;
					}
					if (this.scrollOffset > this.overflowWidth) {
						this.scrollOffset = this.overflowWidth;
					}
					posX -= this.scrollOffset;
				}
			}
			final float rightX = posX + highLightWidth - extraPadding;
			final float bottomY = baseY + this.lineHeight;
			this.clipLeft = 0;
			// The clip rectangle now surrounds the lower row.
			this.clipTop = (int)(baseY - 10.0f);
			this.clipRight = getWidth();
			this.clipBottom = (int)(bottomY + 10.0f);
			this.textPaint.setShader((Shader)null);
			canvas.drawText(textNext, posX, bottomY, this.textPaint);
			if (this.gradientEnabled) {
				final Shader shader = new LinearGradient(posX, baseY, posX, bottomY, darkColors, (float[])null, Shader.TileMode.MIRROR);
				this.textPaint.setShader(shader);
				canvas.drawText(textNext, posX, bottomY, this.textPaint);
			}
			canvas.save();
			canvas.clipRect(posX, baseY, rightX, bottomY + this.lineHeight / 2.0f);
			final Shader shader = new LinearGradient(posX, baseY, rightX, bottomY, hlcolors, positions, Shader.TileMode.MIRROR);
			this.textPaint.setShader(shader);
			canvas.drawText(textNext, posX, bottomY, this.textPaint);
			if (this.gradientEnabled) {
				this.textPaint.setShader((Shader)null);
				canvas.drawText(textNext, posX, bottomY, this.textPaint);
				final Shader shader2 = new LinearGradient(posX, baseY, posX, bottomY, brightColors, (float[])null, Shader.TileMode.MIRROR);
				this.textPaint.setShader(shader2);
				canvas.drawText(textNext, posX, bottomY, this.textPaint);
			}
			canvas.restore();
			this.textPaint.setColor(this.normalColor);
			if (currentLine < lineNumber - 1) {
				final String[] wordsNext = this.lyrics.getLines()[currentLine + 1];
				final int wordsCountNext = wordsNext.length;
				final StringBuilder strNext = new StringBuilder();
				for (int j = 0; j < wordsCountNext; ++j) {
					strNext.append(wordsNext[j]);
				}
				textNext = strNext.toString();
				this.textPaint.measureText(textNext);
				// The preview line goes on the upper row at the left padding, with its gradient
				// spanning the lineHeight above baseY.
				posX = 0.0f + this.paddingLeft;
				this.textPaint.setShader((Shader)null);
				canvas.drawText(textNext, posX, baseY, this.textPaint);
				if (this.gradientEnabled) {
					final Shader shader3 = new LinearGradient(posX, baseY - this.lineHeight, posX, baseY, darkColors, (float[])null, Shader.TileMode.MIRROR);
					this.textPaint.setShader(shader3);
					canvas.drawText(textNext, posX, baseY, this.textPaint);
				}
			}
		}
	}
	
	/**
	 * Centres the placeholder text, drawing it in highlightColor and then overlaying a
	 * white-to-normalColor vertical gradient over the text height.
	 */
	@Override
	protected final void drawEmptyText(final Canvas canvas) {
		this.textPaint.setColor(this.highlightColor);
		final int width  = this.getWidth();
		final int height = this.getHeight();
		final float textWidth  = this.textPaint.measureText(this.emptyText);
		final float textX = (width - textWidth) / 2.0f;
		final float textY = (height + textHeight) / 2.0f - leading;
		final int[] cs = { Color.WHITE, this.normalColor };
		this.textPaint.setShader((Shader)null);
		canvas.drawText(this.emptyText, textX, textY, this.textPaint);
		final Shader shader = new LinearGradient(textX, textY - this.textHeight, textX, textY, cs, (float[])null, Shader.TileMode.MIRROR);
		this.textPaint.setShader(shader);
		canvas.drawText(this.emptyText, textX, textY, this.textPaint);
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	/**
	 * Invalidates everything while the user drags, while a line is active, or while the view is
	 * marked dirty, and clears dirty and needsFullRedraw. The first idle refresh after that still
	 * invalidates everything and sets needsFullRedraw; later idle refreshes invalidate only the
	 * clip rectangle from the last draw.
	 */
	@Override
	public final synchronized void refresh() {
		if (this.lyrics == null) {
			return;
		}
		if (this.lyrics.isDragging() || this.lyrics.isLineActive() || this.dirty) {
			this.invalidate();
			this.dirty = false;
			this.needsFullRedraw = false;
		} else if ( this.needsFullRedraw ) {
			invalidate( this.clipLeft, this.clipTop, this.clipRight, this.clipBottom );
		} else {
			invalidate();
			this.needsFullRedraw = true;
		}
	}
	
	/**
	 * Keeps the given width. Unless the height is exact, it asks for two lines plus vertical
	 * padding; for example, a lineHeight of 40 with padding of 5 and 5 gives 90.
	 */
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = 0;
		if (specHeightMode != MeasureSpec.EXACTLY) {
			heightSize = (int) (2 * lineHeight + paddingTop + paddingBottom);
		} else {
			heightSize = height;
		}
		setMeasuredDimension(width, heightSize);
	}
}
