/*
 * Base view that shows lyrics from a LyricData object. It draws only the current line, centered,
 * or a hint text when no lyrics are loaded. The constructor calls initDefaults, which sets
 * padding, colors and sizes and then calls initPaint to derive textHeight, leading and lineHeight
 * from the paint; subclasses override these hooks and drawLyrics. onDraw chooses drawEmptyText or
 * drawLyrics by whether lyrics is null. The dirty flag, set by setLyrics and resetProgress, lets
 * refresh overrides know a full redraw is due.
 */
package com.zaltatro.android.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class LyricView extends View implements LyricDisplay {
    /**
     * Current lyric data; null means nothing is loaded, which onDraw shows as the empty text.
     */
    LyricData lyrics;
    
    Paint textPaint;
    protected float paddingLeft;
    protected float paddingTop;
    protected float paddingRight;
    protected float paddingBottom;

    protected int highlightColor;
    protected int normalColor;
    String emptyText = "悦听，传播好音乐";
    protected float textSize;
    protected float lineSpacing;
    float leading;
    /**
     * Metrics from initPaint: textHeight is descent minus ascent, and lineHeight adds leading and
     * lineSpacing, e.g. 30 + 0 + 6 = 36 px per row.
     */
    float textHeight;
    float lineHeight;
    /**
     * Set when data or progress changes; FullScreenLyricView.refresh clears it after a full
     * redraw.
     */
    boolean dirty;
    boolean scrollable;
    
    public LyricView(final Context context) {
        this(context, null);
    }

    public LyricView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LyricView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // An overridable method runs from the constructor, so subclass overrides execute before
        // the subclass's own field initializers.
        initDefaults();
    }
    
    /**
     * 计算并返回文字高度。
     * 
     * @param paint
     *             画笔
     * @return 高度
     */
    protected static float measureTextHeight(final Paint paint) {
        final Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the difference is the full glyph height from top to bottom.
        return fm.descent - fm.ascent;
    }
    
    /**
     * 初始化设定值。
     * <p>
     * 由构造方法调用，子类可根据需要覆盖实现以便定制显示效果。
     */
    protected void initDefaults() {
        paddingLeft = 10.0f;
        paddingTop = 10.0f;
        paddingRight = 10.0f;
        paddingBottom = 10.0f;

        highlightColor = 0xff4a8abf;
        normalColor = 0xffd6d6d6;

        lineSpacing = 6.0f;
        textSize = 25.0f;

        scrollable = true;

        // initPaint must follow the size and spacing assignments because it derives the metrics
        // from them.
        initPaint();
    }
    
    public void setTextSize(final float size) {
        this.textSize = size;
        initPaint();
        // When lyrics are loaded, LyricManager's rebuildAllLines runs after the paint has the new
        // size; requestLayout follows because lineHeight changed and subclasses measure by it.
        if (lyrics != null) {
            LyricManager.getInstance().rebuildAllLines();
        }
        postInvalidate();
        requestLayout();
    }

    public final void setHighlightColor(final int color) {
        highlightColor = color;
        // postInvalidate lets callers on any thread schedule the redraw.
        postInvalidate();
    }

    protected synchronized void drawLyrics(final Canvas canvas) {
        if (lyrics == null) {
            return;
        }
        final int width = getWidth();
        final float middle = (getHeight() / 2.0f);
        // Baseline half the text height below the center; x centers the text within the padded
        // width.
        float y = middle + textHeight / 2.0f;

        final float lw = width - paddingLeft - paddingRight;
        final int index = lyrics.getCurrentLine();

        final String[] wordList = lyrics.getLines()[index];
        final StringBuilder builder = new StringBuilder();
        final int length = wordList.length;
        for (int i = 0; i < length; i++) {
            String word = wordList[i];
            builder.append(word);
        }
        String text = builder.toString();

        float tw = textPaint.measureText(text);
        float x = (lw - tw) / 2.0f;

        x += paddingLeft;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public final void setLyrics(final LyricData lrc) {
        lyrics = lrc;
        // dirty makes the next FullScreenLyricView refresh redraw the whole view.
        dirty = true;
    }

    public final void setEmptyText(final String text) {
        // A null text is ignored and keeps the previous hint.
        if (text != null) {
            emptyText = text;
            postInvalidate();
        }
    }

    /**
     * 绘制无歌词时的提示文字。
     * 
     * @param canvas
     *             画布
     */
    protected void drawEmptyText(final Canvas canvas) {
        textPaint.setColor(normalColor);

        final int width = getWidth();
        final int height = getHeight();
        final float length = textPaint.measureText(emptyText);

        final float left = (width - length) / 2;
        final float top = (height + textHeight) / 2 - leading;

        canvas.drawText(emptyText, left, top, textPaint);
    }

    /**
     * 返回歌词是否滚动的状态。
     * 
     * @return 是否滚动
     */
    @Override
    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * 强制刷新需要显示的歌词。
     */
    @Override
    public synchronized void refresh() {
        invalidate();
    }

    /**
     * 初始化画笔。
     */
    protected void initPaint() {
        if (textPaint == null) {
            // The existing paint is reused, so a reference handed out by getPaint keeps receiving
            // new settings.
            textPaint = new Paint();
        }
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textHeight = measureTextHeight(textPaint);
        leading = textPaint.getFontMetrics().leading;
        lineHeight = textHeight + leading + lineSpacing;
    }

    /**
     * 返回歌词绘制部分的宽度。
     * 
     * @return 宽度
     */
    @Override
    public final float getLyricWidth() {
        // Uses the measured width, so it is meaningful only after a measure pass.
        return getMeasuredWidth() - paddingLeft - paddingRight;
    }

    /**
     * 返回画笔对象。
     * 
     * @return 画笔对象
     */
    @Override
    public final Paint getPaint() {
        return textPaint;
    }

    /**
     * 返回歌词数据。
     * 
     * @return 歌词数据
     */
    @Override
    public final LyricData getLyrics() {
        return lyrics;
    }

    /**
     * 返回单行高度。
     * 
     * @return 高度
     */
    @Override
    public final float getLineHeight() {
        return lineHeight;
    }

    /**
     * 重置歌词播放进度。
     */
    @Override
    public final void resetProgress() {
        if (lyrics != null) {
            lyrics.setCurrentLine(0);
            lyrics.setCurrentWord(-1);
            dirty = true;
        }
    }

    /**
     * 清除所有歌词。
     * <p>
     * 如需隐藏歌词视图，请使用setVisibility方法。
     */
    @Override
    public final synchronized void clearLyrics() {
        lyrics = null;
        // The scheduled redraw shows the empty text, since lyrics is now null.
        postInvalidate();
    }
    
    /**
     * 返回文字尺寸。
     * 
     * @return 文字尺寸
     */
    @Override
    public final float getTextSize() {
        return textSize;
    }

    /**
     * 检查歌词是否已经加载。
     * 
     * @return 如果返回<code>true</code>，则表示歌词已经加载
     */
    public final synchronized boolean hasLyrics() {
        return lyrics != null;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (lyrics == null) {
            drawEmptyText(canvas);
        } else {
            drawLyrics(canvas);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int wspec = widthMeasureSpec;
        int hspec = heightMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // A non-exact spec becomes an exact one of at least 200 wide and 150 high; an AT_MOST
            // 120 width becomes exactly 200.
            widthSize = Math.max(200, widthSize);
            wspec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = Math.max(150, heightSize);
            hspec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(wspec, hspec);
    }

    /**
     * 设置控件的背景色。
     * <p>
     * 覆盖父类方法。此处不修改父类的背景色，仅重设普通歌词文字的颜色。<br>
     * 若需修改控件的背景色，请参照父类相关方法，或使用setBackgroundDrawable方法。
     * 
     * @param color
     *             基准颜色
     */
    @Override
    public void setBackgroundColor(final int color) {
        normalColor = color;
        postInvalidate();
    }
}
