/*
 * Draws a timed lyric display. The current line is highlighted by a hard-edged two-color gradient,
 * and the lines around it are drawn in fainter and fainter copies of the normal color. drawLyrics
 * reads the playback state from the inherited LyricData. In gradientMode 1 it lays out the current
 * line with rows above and below; in other modes it lays out the current line, a plain next line,
 * and rows around them. Lines wider than the view slide left once most of them is played. Each
 * pass records the current line's bounds, and refresh uses them to redraw only that strip while
 * nothing else changes.
 */
package com.zaltatro.android.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

public class FullScreenLyricView extends LyricView
{
    /** 显示模式，1:当前行居中显示，其他值:当前行与下一行一起显示。 */
    protected int gradientMode = 1;
    /** 对齐模式，1:左对齐，2:居中对齐，其他值:右对齐。 */
    protected int alignment = 2;
    
    /**
     * Horizontal shift of an over-wide current line, in pixels; drawLyrics resets it to 0 at each
     * line start, and while it is exactly 0 the next scrolling frame captures fresh
     * scrollStartTime, scrollDuration and scrollDistance.
     */
    private float scrollOffset;
    /**
     * Scroll timing captured once per line: start as a playback position in ms, duration in ms,
     * and the pixel distance fullWidth minus the view width.
     */
    private float scrollStartTime;
    private float scrollDuration;
    private float scrollDistance;
    /**
     * Number of rows that fit the view, set by drawLyrics (odd in mode 1, even otherwise) and read
     * by onMeasure; it keeps its default 0 until the first draw.
     */
    private int visibleLineCount;
    /** 限定显示的行数。 */
    protected int displayLineLimit;
    /**
     * Paint for the rows around the current line, sized from getCurrentTextSize and recolored per
     * row from buildGradientColors; in mode 2 the next line uses textPaint instead.
     */
    Paint highlightPaint;
    /**
     * Size for surrounding rows, kept 6 below textSize by setFadedTextSize.
     */
    float fadedTextSize;
    float lineHeight2;
    /**
     * Current-line bounds from the last drawLyrics pass; refresh passes them to invalidate(l, t,
     * r, b) for partial redraws.
     */
    private int highlightLeft;
    private int highlightTop;
    private int highlightRight;
    private int highlightBottom;
    /**
     * Fraction of the usable width that the played part must exceed before an over-wide line
     * starts to scroll.
     */
    private float scrollThresholdRatio = 0.75f;
    /**
     * Share of the time from the current word to the line's last word that the scroll takes to
     * finish.
     */
    private float scrollRatio = 0.3f;
    /**
     * While true, onMeasure keeps the spec height instead of sizing to the row count.
     */
    private boolean wrapContent = true;
    /**
     * Set after the first full invalidate of an idle stretch, so later idle refreshes only redraw
     * the highlight rectangle.
     */
    private boolean partialInvalidated = false;
    /**
     * Selects fadedTextSize over textSize in getCurrentTextSize.
     */
    private boolean useFadedSize = true;
    /**
     * When true, the current line uses the size supplied by LyricData rather than textSize.
     */
    private boolean adaptiveSize = true;
    
    /**
     * 根据指定的主色生成逐渐变淡的颜色。
     * 
     * @param color
     *         主色
     * @param count
     *         数量，实际生成count + 1个颜色
     * @return  渐变色
     */
    private static String[] buildGradientColors(final int color, final int count) {
        // An opaque color is a negative int, so %X prints its eight-digit unsigned form, e.g.
        // 0xffd6d6d6 gives #FFD6D6D6; the first two digits then become alpha 255 and the rest
        // D6D6D6.
        final String HTML_COLOR_FORMAT = "#%06X";  // NOI18N
        String htmlColor = String.format(HTML_COLOR_FORMAT, color);
        int alpha = 255;
        String hex = "666666";  // NOI18N
        if (!TextUtils.isEmpty(htmlColor)) {
            String parsedColor = htmlColor.replace("#", "");  // NOI18N
            alpha = Integer.parseInt(parsedColor.substring(0, 2), 16);
            hex = parsedColor.substring(2);
        }

        final String[] colors = new String[count + 1];
        final double DEFAULT_ALPHA_RATIO = 0.8;
        // Alpha falls in equal steps that together cover 80% of the original: with alpha 255 and
        // count 3 the step is (int)(255 * 0.8 / 4) = 51, giving CC, 99, 66 and 33, so rows nearer
        // the current line are stronger.
        final int sliceNum = (int) (alpha * DEFAULT_ALPHA_RATIO / colors.length);

        for (int i = 0; i < colors.length; i++) {
            String hexAlpha = Integer.toHexString(alpha - (i + 1) * sliceNum);
            // A zero alpha is raised to 0x11 so the farthest row stays faintly visible, and
            // one-digit values are zero-padded to keep the #AARRGGBB form that Color.parseColor
            // reads.
            if ("0".equals(hexAlpha)) {  // NOI18N
                hexAlpha = "11";  // NOI18N
            }
            if (hexAlpha.length() == 1) {
                hexAlpha = "0" + hexAlpha;  // NOI18N
            }
            colors[i] = "#" + hexAlpha + hex;  // NOI18N
        }
        return colors;
    }
    
    public FullScreenLyricView(final Context context) {
        this(context, null);
    }

    public FullScreenLyricView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenLyricView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 设置非当前行使用的文字尺寸。
     * 
     * @param size
     *         文字尺寸
     */
    private void setFadedTextSize(final float size) {
        final int DELTA = 6;
        // A size of 6 or less is kept as it is so the result stays positive: 25 gives 19, while 5
        // stays 5.
        fadedTextSize = (size - DELTA) <= 0 ? size : size - DELTA;
    }
    
    @Override
    protected final void initDefaults() {
        // Runs from the LyricView constructor before this class's field initializers, so it cannot
        // rely on them; textSize is assigned inside super.initDefaults, so the faded size is
        // derived afterwards. Only horizontal padding is dropped; top and bottom keep the
        // inherited 10.
        super.initDefaults();
        setFadedTextSize(textSize);
        paddingLeft = 0;
        paddingRight = 0;
    }
    
    /**
     * 设置文字尺寸。
     * <p>
     * 调用此方法将同时设置textSize字段及其他行使用的fadedTextSize字段。
     * 
     * @param size
     *          尺寸
     */
    @Override
    public final void setTextSize(final float size) {
        // The faded size is set first because super.setTextSize calls initPaint, which sizes
        // highlightPaint from getCurrentTextSize.
        setFadedTextSize(size);
        super.setTextSize(size);
    }

    /**
     * 绘制歌词。
     * 
     * @param canvas
     *             画布
     */
    @Override
    protected final synchronized void drawLyrics(final Canvas canvas) {
        if (lyrics == null) {
            return;
        }

        // Current-line gradient colors: highlight to the left of the split, normal to the right.
        final int[] colors = {highlightColor, normalColor};
        final int currentLine = lyrics.getCurrentLine();
        final int currentWord = lyrics.getCurrentWord();
        final boolean isLineFinished = lyrics.isLineActive();
        final float sweepWidth = lyrics.getWordFill();
        // Upward shift of the current line's baseline, taken from getLineFill(); the first line
        // replaces it with a full lineHeight.
        float offset = lyrics.getLineFill();

        final int gradientFlag = lyrics.getGradientFlag();
        final float originalLyricSize = lyrics.getLyricSize();
        final float baseTextSize = getBaseTextSize();
        final float currentTextSize = getCurrentTextSize();

        final boolean isNewLine = lyrics.isLineStart();
        final long progress = lyrics.getCurrentPosition();

        // A new line clears the horizontal scroll, so the next scrolling frame recomputes its
        // timing.
        if (isNewLine) {
            scrollOffset = 0;
        }

        final float lyricSize = adaptiveSize ? originalLyricSize : baseTextSize;

        float x = 0;
        float y = 0;

        final int width = getWidth();
        final int height = getHeight();
        float originalWidth = 0;
        float originalHeight = 0;

        float fullWidth = 0;
        float playedWidth = 0;

        int linesUp = 0;
        int linesDown = 0;

        originalWidth = width - paddingLeft - paddingRight;
        originalHeight = height - paddingTop - paddingBottom;

        final float lineHeight = textHeight;
        final float extraSpace = lineSpacing;
        final float lineHeight2 = this.lineHeight2;
        // Rows of textHeight separated by lineSpacing; one spacing is added to the height because
        // n rows need only n - 1 gaps. Example: 380 px usable, 30 px text and spacing 6 give
        // floor(386 / 36) = 10.
        int maxLines = (int) Math.floor((originalHeight + extraSpace) / (lineHeight + extraSpace));

        final float originalMiddle = height / 2.0f;
        final int host = lyrics.getLines().length;

        // Each frame resets the current-line paint: no shader, the line's size and the highlight
        // color. Settings from the previous frame therefore do not carry over.
        textPaint.setShader(null);
        textPaint.setTextSize(lyricSize);
        textPaint.setColor(highlightColor);
        highlightPaint.setColor(normalColor);
        // Mode 1 needs an odd row count so the current line sits in the middle with count rows on
        // each side: 10 rows become 9, count 4.
        if (gradientMode == 1) {
            if (maxLines % 2 == 0) {
                maxLines--;
            }
            visibleLineCount = maxLines;

            int count = (visibleLineCount) / 2;
            // Built from the count before capping, so it has at least one entry per row on either
            // side, including the extra row above added when isLineActive is true.
            String[] gradientColors = buildGradientColors(normalColor, count);
            // Baseline of the middle row: half the text height below the view center, pushed down
            // one lineHeight, then raised by one leading per row on a side plus one.
            y = originalMiddle + textHeight / 2.0f + this.lineHeight - (count + 1) * leading;
            // A positive displayLineLimit is forced odd, and the field itself changes. It then
            // caps the rows per side at half of it: a limit of 6 becomes 5, allowing 2 rows above
            // and 2 below.
            if (displayLineLimit > 0) {
                if (displayLineLimit % 2 == 0) {
                    displayLineLimit -= 1;
                }
                if (count > displayLineLimit / 2) {
                    count = displayLineLimit / 2;
                }
            }

            // 当前行之上显示的行数
            int upCount = count;
            // While isLineActive is true, one more previous line is shown above.
            if (isLineFinished) {
                upCount += 1;
            }

            // No rows above the first line and none below the last. Both counts are then clamped
            // to the lines that exist, e.g. 20 lines, current 18 and count 4 leave 1 row below.
            if (0 == currentLine) {
                upCount = 0;
            } else if (currentLine + 1 == host) {
                count = 0;
            }

            linesUp = Math.min(upCount, currentLine);
            linesDown = Math.min(count, host - currentLine - 1);

            // The first line ignores the fill offset and the size from LyricData and is drawn one
            // lineHeight up at the base text size.
            if (currentLine == 0) {
                offset = this.lineHeight;
                textPaint.setTextSize(baseTextSize);
            }

            final float y2 = y - offset;
            y = y2;

            final String[] wordList = lyrics.getLines()[currentLine];
            final int length = wordList.length;

            final StringBuilder fullLineBuilder = new StringBuilder();
            final StringBuilder playedBuilder = new StringBuilder();

            // fullLine joins every word; playedLine joins the words up to and including
            // currentWord, so a currentWord of -1 gives an empty played part.
            for (int i = 0; i < length; i++) {
                String word = wordList[i];
                fullLineBuilder.append(word);
                if (i > currentWord) {
                    continue;
                }
                playedBuilder.append(word);
                if (i == currentWord) {
                    textPaint.measureText(word);
                }
            }

            String fullLine = fullLineBuilder.toString();
            String playedLine = playedBuilder.toString();
            fullWidth = textPaint.measureText(fullLine);
            playedWidth = textPaint.measureText(playedLine);

            // Alignment 2 centers, 1 left-aligns, and any other value right-aligns; a line wider
            // than the area is pinned to x = 0 before any scrolling.
            if (alignment == 2) {
                x = (originalWidth - fullWidth) / 2.0f;
                if (x < 0) {
                    x = 0;
                }
            } else if (alignment == 1) {
                x = 0.0f;
            } else {
                x = originalWidth - fullWidth;
                if (x < 0) {
                    x = 0;
                }
            }

            // A line wider than the view scrolls left once its played part passes
            // scrollThresholdRatio of the usable width. Word times are added to the line's start
            // time, so they are offsets within the line. Example: fullWidth 1500, width 1080 and
            // 4000 ms from the current word to the last give distance 420 and duration 1200 ms;
            // 600 ms after the start the line is shifted 210 px.
            if (fullWidth > width) {
                if (playedWidth / originalWidth > scrollThresholdRatio) {
                    long lineStartTime = lyrics.getLineStartTimes()[currentLine];
                    long[] wordTimes = lyrics.getWordTimes()[currentLine];
                    float delta = wordTimes[wordTimes.length - 1] - wordTimes[currentWord];
                    if (scrollOffset == 0) {
                        scrollStartTime = lineStartTime + wordTimes[currentWord];
                        scrollDuration = scrollRatio * delta;
                        scrollDistance = fullWidth - width;
                    }
                    float playingOffset = progress - scrollStartTime;

                    // Outside the open interval (0, scrollDuration), including a zero duration,
                    // the line jumps straight to its full shift.
                    if (playingOffset > 0 && playingOffset < scrollDuration) {
                        scrollOffset = (playingOffset / scrollDuration) * scrollDistance;
                    } else {
                        scrollOffset = scrollDistance;
                    }

                    if (scrollOffset > scrollDistance) {
                        scrollOffset = scrollDistance;
                    }
                    x = x - scrollOffset;
                }
            }
            x = paddingLeft + x;

            // Area that refresh invalidates on partial redraws. A left-aligned line that fits
            // covers only the played text plus 10 px; other alignments reach the right edge.
            if (alignment == 1) {
                highlightLeft = 0;
                if (fullWidth >= width) {
                    highlightRight = getWidth();
                } else {
                    highlightRight = (int) (highlightLeft + playedWidth + 10);
                }
            } else if (alignment == 2) {
                highlightLeft = 0;
                highlightRight = getWidth();
            } else {
                highlightLeft = (int) (originalWidth - fullWidth);
                highlightRight = getWidth();
            }
            // Vertically the area runs from one lineHeight above the baseline to lineSpacing below
            // it, with a 10 px margin on each end.
            highlightTop = (int) (y - this.lineHeight - 10);
            highlightBottom = (int) (y + this.lineSpacing + 10);

            // The two stops share one position, which gives a hard split instead of a blend:
            // played width 300, word fill 60 and full width 480 put the split at 0.5, halfway
            // along the line. Without flag 1 the whole line stays in highlightColor.
            if (gradientFlag == 1) {
                float gradientCurrentLineWidth = playedWidth - sweepWidth;
                float position = gradientCurrentLineWidth / fullWidth;
                float[] positions = {position, position};

                final Shader shader =
                        new LinearGradient(x, y, x + fullWidth, y, colors, positions, Shader.TileMode.MIRROR);
                textPaint.setShader(shader);
            }

            canvas.drawText(fullLine, x, y, textPaint);

            // 画当前行前面的行
            for (int i = 1; i <= linesUp; i++) {
                // Rows above go up one lineHeight at a time in fading colors. The nearest is sized
                // currentTextSize + baseTextSize - lyricSize, which equals the faded size when the
                // lyric size matches the base size; otherwise, e.g., 19 + 25 - 22 = 22.
                if (1 == i) {
                    highlightPaint.setTextSize(currentTextSize + baseTextSize - lyricSize);
                } else {
                    highlightPaint.setTextSize(currentTextSize);
                }

                highlightPaint.setColor(Color.parseColor(gradientColors[i - 1]));
                StringBuilder upLine = new StringBuilder();
                String[] words = lyrics.getLines()[currentLine - i];
                for (String word : words) {
                    upLine.append(word);
                }
                String upLineString = upLine.toString();

                float left1 = highlightPaint.measureText(upLineString);
                float yUp = y - i * this.lineHeight;
                float xUpper = 0;
                if (alignment == 2) {
                    xUpper = (originalWidth - left1) / 2.0f;
                    if (xUpper < 0) {
                        xUpper = 0;
                    }
                } else if (alignment == 1) {
                    xUpper = 0.0f;
                } else {
                    xUpper = originalWidth - left1;
                }

                canvas.drawText(upLineString, paddingLeft + xUpper, yUp, highlightPaint);
            }

            // 画当前行后面的行
            highlightPaint.setTextSize(currentTextSize);
            // Rows below all use the faded size and the same color sequence as the rows above, so
            // rows at equal distance look alike.
            for (int i = 1; i <= linesDown; i++) {
                highlightPaint.setColor(Color.parseColor(gradientColors[i - 1]));
                StringBuilder upLine = new StringBuilder();
                String[] words = lyrics.getLines()[currentLine + i];
                for (String word : words) {
                    upLine.append(word);
                }
                String upLineString = upLine.toString();
                float left1 = highlightPaint.measureText(upLineString);
                float yUp = y + i * this.lineHeight;
                float xUpper = 0;

                if (alignment == 2) {
                    xUpper = (originalWidth - left1) / 2.0f;
                    if (xUpper < 0) {
                        xUpper = 0;
                    }
                } else if (alignment == 1) {
                    xUpper = 0.0f;
                } else {
                    xUpper = originalWidth - left1;
                }

                canvas.drawText(upLineString, paddingLeft + xUpper, yUp, highlightPaint);

            }

        } else {
            // Other modes need an even row count: the current and next lines take the two middle
            // rows and count rows lie on each side, e.g. 10 rows give count 4.
            if (maxLines % 2 == 1) {
                maxLines -= 1;
            }
            visibleLineCount = maxLines;

            int count = (visibleLineCount - 2) / 2;
            String[] gradientColors = buildGradientColors(normalColor, count);
            // Baseline of the upper middle row: lineSpacing / 2 above the center, pushed down one
            // lineHeight and raised by (count + 1) leadings.
            y = originalMiddle - lineSpacing / 2.0f + this.lineHeight - (count + 1) * leading;

            // A displayLineLimit above 1 is forced even, and the field changes; it caps count at
            // (limit - 2) / 2, e.g. 7 becomes 6 and allows 2 rows on each side.
            if (displayLineLimit > 1) {
                if (displayLineLimit % 2 == 1) {
                    displayLineLimit -= 1;
                }

                if (count > (displayLineLimit - 2) / 2) {
                    count = (displayLineLimit - 2) / 2;
                }
            }

            // 当前行之上显示的行数
            int upCount = count;
            if (isLineFinished) {
                upCount += 1;
            }

            // No rows above the first line, and none after the next line when the next line is the
            // last.
            if (0 == currentLine) {
                upCount = 0;
            } else if (currentLine + 2 == host) {
                count = 0;
            }

            linesUp = Math.min(upCount, currentLine);

            // The next line is drawn on its own, so rows below stop two lines before the end; when
            // the current line is the last, this bound is -1 and no rows are drawn.
            linesDown = Math.min(count, host - currentLine - 2);

            if (currentLine == 0) {
                offset = this.lineHeight;
                textPaint.setTextSize(baseTextSize);
            }

            final float y2 = y - offset;
            y = y2;

            final String[] wordList = lyrics.getLines()[currentLine];
            final int length = wordList.length;

            final StringBuilder fullLineBuilder = new StringBuilder();
            final StringBuilder playedBuilder = new StringBuilder();

            for (int i = 0; i < length; i++) {
                String word = wordList[i];
                fullLineBuilder.append(word);
                if (i > currentWord) {
                    continue;
                }
                playedBuilder.append(word);
                if (i == currentWord) {
                    textPaint.measureText(word);
                }
            }

            String fullLine = fullLineBuilder.toString();
            String playedLine = playedBuilder.toString();
            fullWidth = textPaint.measureText(fullLine);
            playedWidth = textPaint.measureText(playedLine);

            if (alignment == 2) {
                x = (originalWidth - fullWidth) / 2.0f;
                if (x < 0) {
                    x = 0;
                }
            } else if (alignment == 1) {
                x = 0.0f;
            } else {
                x = originalWidth - fullWidth;
                if (x < 0) {
                    x = 0;
                }
            }

            if (fullWidth > width) {
                if (playedWidth / originalWidth > scrollThresholdRatio) {
                    long lineStartTime = lyrics.getLineStartTimes()[currentLine];
                    long[] wordTimes = lyrics.getWordTimes()[currentLine];
                    float delta = wordTimes[wordTimes.length - 1] - wordTimes[currentWord];

                    if (scrollOffset == 0) {
                        scrollStartTime = lineStartTime + wordTimes[currentWord];
                        scrollDuration = scrollRatio * delta;
                        scrollDistance = fullWidth - width;
                    }
                    float playingOffset = progress - scrollStartTime;

                    if (playingOffset > 0 && playingOffset < scrollDuration) {
                        scrollOffset = (playingOffset / scrollDuration) * scrollDistance;
                    } else {
                        scrollOffset = scrollDistance;
                    }

                    if (scrollOffset > scrollDistance) {
                        scrollOffset = scrollDistance;
                    }
                    x = x - scrollOffset;
                }
            }
            x = paddingLeft + x;

            if (alignment == 1) {
                highlightLeft = 0;
                if (fullWidth >= width) {
                    highlightRight = getWidth();
                } else {
                    highlightRight = (int) (highlightLeft + playedWidth + 10);
                }
            } else if (alignment == 2) {
                highlightLeft = 0;
                highlightRight = getWidth();
            } else {
                highlightLeft = (int) (originalWidth - fullWidth);
                highlightRight = getWidth();
            }
            highlightTop = (int) (y - this.lineHeight - 10);
            highlightBottom = (int) (y + this.lineSpacing + 10);

            if (gradientFlag == 1) {
                float gradientCurrentLineWidth = playedWidth - sweepWidth;
                float position = gradientCurrentLineWidth / fullWidth;
                float[] positions = {position, position};

                final Shader shader =
                        new LinearGradient(x, y, x + fullWidth, y, colors, positions, Shader.TileMode.MIRROR);
                textPaint.setShader(shader);
            }

            canvas.drawText(fullLine, x, y, textPaint);

            // Clearing the shader lets the next line be drawn in plain normalColor at textPaint's
            // size, unlike the faded rows.
            textPaint.setShader(null);

            // 画当前行的下一行
            textPaint.setColor(normalColor);
            // A next line exists only when the current line is not the last.
            if (currentLine < host - 1) {
                final String[] nextLineWordList = lyrics.getLines()[currentLine + 1];
                final int nextLineWordListLength = nextLineWordList.length;

                final StringBuilder nextLineBuilder = new StringBuilder();
                for (int i = 0; i < nextLineWordListLength; i++) {
                    String word = nextLineWordList[i];
                    nextLineBuilder.append(word);
                }
                String nextLine = nextLineBuilder.toString();

                float nextLineWidth = textPaint.measureText(nextLine);
                float nx = 0;
                if (alignment == 2) {
                    nx = (originalWidth - nextLineWidth) / 2.0f;
                    if (nx < 0) {
                        nx = 0;
                    }
                } else if (alignment == 1) {
                    nx = 0.0f;
                } else {
                    nx = originalWidth - nextLineWidth;
                }
                canvas.drawText(nextLine, paddingLeft + nx, y + this.lineHeight, textPaint);
            }

            // 画当前行前面的行
            for (int i = 1; i <= linesUp; i++) {
                if (1 == i) {
                    highlightPaint.setTextSize(currentTextSize + baseTextSize - lyricSize);
                } else {
                    highlightPaint.setTextSize(currentTextSize);
                }

                highlightPaint.setColor(Color.parseColor(gradientColors[i - 1]));
                StringBuilder upLine = new StringBuilder();
                String[] words = lyrics.getLines()[currentLine - i];
                for (String word : words) {
                    upLine.append(word);
                }
                String upLineString = upLine.toString();

                float left1 = highlightPaint.measureText(upLineString);
                float yUp = y - i * this.lineHeight;
                float xUpper = 0;
                if (alignment == 2) {
                    xUpper = (originalWidth - left1) / 2.0f;
                    if (xUpper < 0) {
                        xUpper = 0;
                    }
                } else if (alignment == 1) {
                    xUpper = 0.0f;
                } else {
                    xUpper = originalWidth - left1;
                }

                canvas.drawText(upLineString, paddingLeft + xUpper, yUp, highlightPaint);
            }

            highlightPaint.setTextSize(currentTextSize);

            // 画下一行之后的行
            for (int i = 1; i <= linesDown; i++) {
                highlightPaint.setColor(Color.parseColor(gradientColors[i - 1]));
                StringBuilder upLine = new StringBuilder();
                // Row i skips the next line, so it holds line currentLine + 1 + i, drawn i + 1
                // lineHeights below the current baseline.
                String[] words = lyrics.getLines()[currentLine + 1 + i];
                for (String word : words) {
                    upLine.append(word);
                }
                String upLineString = upLine.toString();
                float left1 = highlightPaint.measureText(upLineString);
                float yUp = y + this.lineHeight + i * this.lineHeight;
                float xUpper = 0;

                if (alignment == 2) {
                    xUpper = (originalWidth - left1) / 2.0f;
                    if (xUpper < 0) {
                        xUpper = 0;
                    }
                } else if (alignment == 1) {
                    xUpper = 0.0f;
                } else {
                    xUpper = originalWidth - left1;
                }

                canvas.drawText(upLineString, paddingLeft + xUpper, yUp, highlightPaint);
            }
        }
    }

    /**
     * 绘制无歌词时的提示文字。
     * 
     * @param canvas
     *             画布
     */
    @Override
    protected final void drawEmptyText(final Canvas canvas) {
        // The shader is cleared because drawLyrics in mode 1 leaves the current-line gradient on
        // textPaint.
        textPaint.setShader(null);
        textPaint.setColor(normalColor);

        final int width = getWidth();
        final int height = getHeight();
        final float length = textPaint.measureText(emptyText);

        float left;
        if (alignment == 1) {
            left = 0;
        } else if (alignment == 2) {
            left = (width - length) / 2;
        } else {
            left = width - length;
        }
        // Baseline for vertical centering, e.g. height 400 and textHeight 30 give 215 less the
        // font leading.
        final float top = (height + textHeight) / 2 - leading;

        canvas.drawText(emptyText, left, top, textPaint);
    }

    /**
     * 返回歌词是否滚动的状态。
     * <p>
     * 覆盖父类方法，始终返回<code>false</code>。
     * 
     * @return 始终为<code>false</code>
     */
    @Override
    public final boolean isScrollable() {
        return false;
    }

    /**
     * 强制刷新需要显示的歌词。
     */
    @Override
    public final synchronized void refresh() {
        if (lyrics == null) {
            return;
        }
        // Redraws the whole view while isLineActive is true, while dragging, or after dirty is
        // set. The next idle refresh is also a full redraw. Later idle refreshes redraw only the
        // strip recorded by the last drawLyrics pass.
        if (lyrics.isLineActive() || lyrics.isDragging() || dirty) {
            invalidate();
            partialInvalidated = false;
            dirty = false;
        } else {
            if (!partialInvalidated) {
                invalidate();
                partialInvalidated = true;
            } else {
                // 仅刷新当前行所在区域
                invalidate(highlightLeft, highlightTop, highlightRight, highlightBottom);
            }
        }
    }

    /**
     * 使文字内容在可视区域居中对齐。
     */
    public final void alignCenter() {
        // Only the field changes; the new alignment shows on the next draw.
        alignment = 2;
    }
    
    protected final float getBaseTextSize() {
        return textSize;
    }

    /**
     * 返回当前使用的文字尺寸。
     * 
     * @return 当前文字尺寸
     */
    protected final float getCurrentTextSize() {
        return useFadedSize ? fadedTextSize : textSize;
    }

    /**
     * 初始化画笔。
     */
    @Override
    protected final void initPaint() {
        // highlightPaint's size comes from getCurrentTextSize. On the call made from the LyricView
        // constructor, useFadedSize has not yet been set true by its initializer, so that first
        // size is textSize. The faded size applies from the next setTextSize.
        super.initPaint();
        if (highlightPaint == null) {
            highlightPaint = new Paint();
        }
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setTextSize(getCurrentTextSize());
        highlightPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lineHeight2 = measureTextHeight(highlightPaint);
    }

    /**
     * 测量视图尺寸。
     * 
     * @param widthMeasureSpec
     *            宽度测量说明
     * @param heightMeasureSpec
     *            高度测量说明
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Replaces LyricView's measuring, so its 200 by 150 minimum does not apply here. For a
        // non-exact height, the content height is lineHeight times displayLineLimit, or times
        // visibleLineCount from the last draw. It caps the spec height only when wrapContent is
        // false, e.g. lineHeight 40, 5 lines and padding 10 + 10 give at most 220.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            final int lines = displayLineLimit > 0 ? displayLineLimit : visibleLineCount;
            float height = lineHeight * lines;

            if (!wrapContent) {
                heightSize = Math.min(heightSize, (int) Math.ceil(paddingTop + height + paddingBottom));
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
