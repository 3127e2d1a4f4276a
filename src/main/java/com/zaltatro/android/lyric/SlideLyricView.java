/*
 * Adds vertical drag seeking, driven by a LyricClock, to the full-screen lyric view. A touch down
 * records the clock position and the finger's Y. Moving past the touch slop turns the distance
 * into a time offset, flags the lyrics as dragging, and redraws with the highlight set for the
 * dragged time plus a center line and a time label. Releasing the finger clears the flag, resyncs
 * the lyrics to the clock, and seeks the clock to the start position plus the offset.
 * setPlaybackController must be called before touches arrive while lyrics are loaded.
 */
package com.zaltatro.android.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Formatter;
import java.util.Locale;

public class SlideLyricView extends FullScreenLyricView implements View.OnClickListener
{
    /** 绘制播放时间的画笔。 */
    private Paint timePaint;
    /** 时间颜色 */
    protected int timeColor;
    /**
     * Clock position at touch down, in ms; the drag offset is added to it.
     */
    private long dragStartPosition;
    /**
     * Drag offset in ms, positive when the finger moves up.
     */
    private long seekOffset;
    private LyricClock playbackController;
    /** 手势有效标志 */
    private boolean touchEnabled = true;
    /** 按下屏幕时的Y坐标。 */
    private float touchStartY;
    /** 拖动距离 */
    private float dragDistance;
    /** 拖动状态，0-不拖动，1-拖动中。 */
    private int dragState = 0;
    private int touchSlop = 0;
    
    public SlideLyricView(final Context context) {
        this(context, null);
    }

    public SlideLyricView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLyricView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // System touch slop in pixels; shorter moves do not count as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Registering a listener makes the view clickable, so View.onTouchEvent claims ACTION_DOWN
        // and the view receives the rest of the gesture.
        setOnClickListener(this);

        // The label takes normalColor as it is at construction; a later setBackgroundColor call
        // does not change timeColor.
        timeColor = normalColor;
        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setStrokeCap(Paint.Cap.ROUND);
        timePaint.setTextSize(25.0f);
        timePaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    public final void setPlaybackController(final LyricClock player) {
        playbackController = player;
    }

    /**
     * 当View被点击时回调。
     * 
     * @param v
     *             被点击的View
     */
    @Override
    public void onClick(final View v) {
    }

    /**
     * 绘制界面。
     * <p>
     * 覆盖父类方法以便绘制拖动歌词时的相关信息。
     * 
     * @param canvas
     *             画布
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        /*
         * 这里没有调用父类的onDraw方法。
         */
        if (lyrics == null) {
            drawEmptyText(canvas);
        } else {
            if (dragState == 1) { // 拖动中
                // The dragged time is clamped to between 0 and the clock's duration before the
                // lyric state is set for it.
                long curr = dragStartPosition + seekOffset;
                if (curr < 0) {
                    curr = 0;
                } else {
                    if (curr > playbackController.getDuration()) { // 放到了末尾
                        curr = playbackController.getDuration();
                    }
                }
                // 按拖动位置刷新歌词显示
                float baseTextSize = getBaseTextSize();
                float currentTextSize = getCurrentTextSize();
                // LyricRenderer updates the lyric state for the dragged time before drawLyrics
                // reads it.
                LyricRenderer.updateLyricHighlight(lyrics, curr, textPaint, lineHeight, baseTextSize,
                            currentTextSize);

                drawLyrics(canvas);

                // 绘制拖动位置的时间
                timePaint.setColor(timeColor);
                // Marks the view's vertical center, the reference for the time label.
                canvas.drawLine(0, (getHeight() / 2.0f), getWidth(), (getHeight() / 2.0f), timePaint);

                long s = curr / 1000;

                StringBuilder sb = new StringBuilder();
                Formatter ft = new Formatter(sb, Locale.getDefault());
                // Only arguments 2 and 5 are used: total minutes and the seconds within the
                // minute. Example: 125000 ms gives s = 125 and 2:05; 3725 s shows as 62:05.
                String timeString = ft.format("%2$d:%5$02d", s / 3600, s / 60, (s / 60) % 60, s, s % 60).toString();

                timePaint.setColor(Color.parseColor("#ffcccccc"));
                float mw = timePaint.measureText(timeString);
                float my = getHeight() / 2.0f;
                // A light grey box one text-height tall sits just above the center line behind the
                // label, which is drawn 3 px above the line in white.
                canvas.drawRect(0, my - measureTextHeight(timePaint), mw, my, timePaint);
                timePaint.setColor(Color.WHITE);
                canvas.drawText(timeString, 0, my - 3, timePaint);
            } else {
                drawLyrics(canvas);
            }
        }
    }

    /**
     * 捕获触屏事件。
     * 
     * @param e
     *             事件对象
     * @return 是否处理了该事件
     */
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        boolean result;
        // 未加载歌词，调用父类方法，
        if (lyrics == null || !touchEnabled) {
            // Without lyrics, or with touch disabled, View's default handling applies.
            result = super.onTouchEvent(e);
        } else {
            switch (e.getAction()) {
                // Each gesture starts undragged, from the clock position at touch time.
                case MotionEvent.ACTION_DOWN: // 手指压下屏幕
                    // 重置拖动状态
                    dragState = 0;
                    // 记录拖动开始时的位置
                    dragStartPosition = playbackController.getPosition();
                    touchStartY = e.getY(); // 记录按下的位置
                    break;
                case MotionEvent.ACTION_MOVE: // 在屏幕上拖动
                    float y = e.getY(); // 新位置
                    final int delta = (int) Math.abs(y - touchStartY);
                    // Only a move farther than touchSlop from the down point counts as a drag.
                    // From then on, each move recomputes the offset from the down point rather
                    // than from the last move. Example: lineHeight 40 and an 80 px upward drag
                    // give 6000 / 40 * 80 = 12000 ms ahead; dragging down gives a negative offset.
                    if (delta > touchSlop) {
                        dragState = 1; // 拖动中
                        lyrics.setDragging(true); // 暂停歌词滚动
                        playbackController.refresh();
                        // 获取拖动距离
                        dragDistance = touchStartY - y;
                        /*
                         * 转换拖动的位移，由px转为ms，每行对应6秒。
                         */
                        seekOffset = (long) ((6 * 1000.0f / lineHeight) * dragDistance);

                        // 刷新歌词使其马上拖动
                        resetProgress();
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL: // 取消拖动
                case MotionEvent.ACTION_UP: // 放开屏幕，移动结束
                    // On release after a drag, the lyrics are updated for the clock's current
                    // position and LyricManager.stopAll is called. Only then is the clock moved to
                    // the start position plus the offset.
                    if (dragState == 1) { // 正在拖动
                        // 继续滚动歌词
                        lyrics.setDragging(false);
                        long pos = playbackController.getPosition();
                        float baseTextSize = getBaseTextSize();
                        float currentTextSize = getCurrentTextSize();
                        // 刷新歌词使其继续播放

                        LyricManager.getInstance().stopAll();
                        LyricRenderer.updateLyricHighlight(lyrics, pos, textPaint, lineHeight, baseTextSize,
                                currentTextSize);

                        // 恢复拖动状态
                        dragState = 0;
                        // 移动到目标位置
                        final long targetPosition = dragStartPosition + seekOffset;
                        playbackController.setPosition(targetPosition);
                        invalidate();
                        // Returning without calling super keeps View from seeing this release, so
                        // no click is performed after a drag.
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // 调用父类的方法。
            result = super.onTouchEvent(e);
        }
        // 返回处理结果
        return result;
    }
}
