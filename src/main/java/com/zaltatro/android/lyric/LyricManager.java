/*
 * Keeps one shared set of registered lyric displays and the lyrics last loaded from a file, and
 * gives each display its own LyricData to draw. loadLyric clears every display, picks a parser by
 * file extension and hands the parsed data to each display. Scrollable displays get the lines
 * re-split to fit their measured width, and the others get a copyOf of the data. updateProgress
 * then feeds a playback time to LyricRenderer for every display, and that display's data object
 * holds its highlight state between calls. The last time passed to the renderer is kept in
 * LyricRenderer.position, so a display added later starts at the same point.
 */
package com.zaltatro.android.lyric;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public final class LyricManager {

    /**
     * Static, so registered displays and loaded lyrics stay here across callers until reset or
     * clearLines drops them.
     */
    private static LyricManager instance;
    /**
     * Lyrics as parsed, which the manager only reads. Null means nothing is loaded, so addLine
     * skips syncing and rebuildAllLines returns false.
     */
    private LyricData lyricData;
    /**
     * Kept from the last load whose extension matched; a path with another extension leaves it
     * unchanged.
     */
    private LyricSource parser;
    /**
     * Registered displays, each held at most once; the raw list is cast to LyricDisplay on every
     * read.
     */
    private ArrayList lines = new ArrayList();

    /**
     * Lazily creates the single manager; synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized LyricManager getInstance() {
        if (instance == null) {
            instance = new LyricManager();
        }
        return instance;
    }

    /**
     * Passes this display's own lyrics and metrics to the renderer, which writes the new line,
     * word and fill state back into that LyricData. Only a FullScreenLyricView has separate base
     * and current text sizes. Other displays pass the same size twice, so the renderer's scroll
     * range is zero and the stored size stays at the text size.
     */
    private static void updateLineProgress(LyricDisplay display, long position) {
        if (display != null) {
            LyricData ldata = display.getLyrics();
            Paint paint = display.getPaint();
            float lineHeight = display.getLineHeight();
            float baseTextSize;
            float currentTextSize;
            if (display instanceof FullScreenLyricView) {
                FullScreenLyricView fullScreenView = (FullScreenLyricView) display;
                baseTextSize = fullScreenView.getBaseTextSize();
                currentTextSize = fullScreenView.getCurrentTextSize();
            } else {
                currentTextSize = display.getTextSize();
                baseTextSize = currentTextSize;
            }
            LyricRenderer.updateLyricHighlight(ldata, position, paint, lineHeight, baseTextSize, currentTextSize);
        }
    }

    /**
     * Gives one display its lyrics from lyricData, so callers check that it is not null first. A
     * non-scrollable display gets LyricData.copyOf of the loaded data. A scrollable one gets a new
     * LyricData whose source lines are split into sub-lines no wider than the view, each with word
     * times rebased to its own start and a closing time entry. A scrollable display whose width is
     * not yet positive keeps whatever lyrics it had.
     */
    private void wrapLine(LyricDisplay display) {
        if (display != null) {
            if (display.isScrollable()) {
                float f = display.getLyricWidth();
                if (f > 0.0F) {
                    Paint lrcPaint = display.getPaint();
                    LyricData lyrics = lyricData;
                    Map tagMap = lyrics.getTagMap();
                    long[] lineTimes = lyrics.getLineStartTimes();
                    long[][] wordTimes = lyrics.getWordTimes();
                    long[][] wordDurations = lyrics.getWordDurations();
                    // A copy, so that cutting a word below leaves the loaded data whole.
                    String[][] words = lyrics.getLines().clone();
                    // Scratch arrays sized for up to 999 wrapped lines, since the line-times array
                    // needs one slot past the last line for the closing time.
                    long[] tempLineTimes = new long[1000];
                    long[][] tempTimes = new long[1000][];
                    long[][] tempDurations = new long[1000][];
                    String[][] tempWords = new String[1000][];
                    // Index of the wrapped line being filled; each source line opens a new one at
                    // its own start time.
                    int lineCountFinal = -1;
                    int wordTotalCount = words.length;
                    for (int wi = 0; wi < wordTotalCount; wi++) {
                        int singleWordWidth = 0;
                        int wordCount = words[wi].length;
                        // Each row is cloned as well, because the outer clone still shares its
                        // rows with the loaded data.
                        words[wi] = words[wi].clone();
                        lineCountFinal++;
                        tempLineTimes[lineCountFinal] = lineTimes[wi];
                        // Index of the first word of the wrapped line being built; words before it
                        // are already emitted.
                        int boundary = 0;

                        int wj = 0;
                        while (wj < wordCount) {

                            float wordWidth = lrcPaint.measureText(words[wi][wj]);
                            // A word at least as wide as the view is cut to its first character so
                            // it can fit a line alone. The cut is made in this display's copy.
                            if (wordWidth >= f && words[wi][wj] != null && (words[wi][wj]).length() > 0) {
                                words[wi][wj] = String.valueOf((words[wi][wj]).charAt(0));
                                wordWidth = lrcPaint.measureText(words[wi][wj]);
                            }
                            // Running width of the wrapped line, truncated to int on each add.
                            singleWordWidth = (int) (wordWidth + singleWordWidth);
                            // Overflow: words boundary..wj-1 become a finished line and wj starts
                            // the next. Times are rebased by subtracting the first word's time,
                            // and a closing entry of last start plus last duration, with duration
                            // 0, is appended, so each row has one more time than words. Example: a
                            // line at 10000 with words at 0, 400, 900, durations 400, 500, 300,
                            // each 40 wide in a 100 view. The third word overflows, the first line
                            // gets times 0, 400, 900, and the next starts at 10900 with times 0,
                            // 300.
                            if ((float) singleWordWidth > f) {
                                // 超出宽度：当前词放到新的一行重新处理
                                long offset = 0L;
                                if (boundary > 0) {
                                    offset = wordTimes[wi][boundary];
                                }
                                tempTimes[lineCountFinal] = new long[(wj - boundary) + 1];
                                tempDurations[lineCountFinal] = new long[(wj - boundary) + 1];
                                tempWords[lineCountFinal] = new String[wj - boundary];
                                int j = 0;
                                int j2 = boundary;
                                while (j2 < wj) {
                                    tempTimes[lineCountFinal][j] = wordTimes[wi][j2] - offset;
                                    tempDurations[lineCountFinal][j] = wordDurations[wi][j2];
                                    tempWords[lineCountFinal][j] = words[wi][j2];
                                    j2++;
                                    j++;
                                }
                                tempTimes[lineCountFinal][j] = (tempTimes[lineCountFinal][j - 1] + tempDurations[lineCountFinal][j - 1]);
                                tempDurations[lineCountFinal][j] = 0;
                                singleWordWidth = 0;
                                lineCountFinal++;
                                // The new wrapped line starts at the absolute time of word wj.
                                tempLineTimes[lineCountFinal] = (lineTimes[wi] + wordTimes[wi][wj]);
                                boundary = wj;
                                // Stepped back so the loop's increment revisits the same word, now
                                // measured as the first word of the new line.
                                wj--;
                            } else if ((float) singleWordWidth == f) {
                                long offset;
                                if (wj + 1 < wordCount) {

                                    offset = 0L;
                                    if (boundary > 0) {
                                        offset = wordTimes[wi][boundary];
                                    }
                                    tempTimes[lineCountFinal] = new long[(wj - boundary) + 2];
                                    tempDurations[lineCountFinal] = new long[(wj - boundary) + 2];
                                    tempWords[lineCountFinal] = new String[(wj - boundary) + 1];
                                    int j = 0;
                                    int j2 = boundary;
                                    while (j2 <= wj) {
                                        tempTimes[lineCountFinal][j] = wordTimes[wi][j2] - offset;
                                        tempDurations[lineCountFinal][j] = wordDurations[wi][j2];
                                        tempWords[lineCountFinal][j] = words[wi][j2];
                                        j2++;
                                        j++;
                                    }
                                    tempTimes[lineCountFinal][j] = (tempTimes[lineCountFinal][j - 1] + tempDurations[lineCountFinal][j - 1]);
                                    tempDurations[lineCountFinal][j] = 0;
                                    singleWordWidth = 0;
                                    lineCountFinal++;
                                    tempLineTimes[lineCountFinal] = (lineTimes[wi] + wordTimes[wi][wj + 1]);
                                    boundary = wj + 1;
                                } else {
                                    offset = 0L;
                                    if (boundary > 0) {
                                        offset = wordTimes[wi][boundary];
                                    }
                                    tempTimes[lineCountFinal] = new long[(wj - boundary) + 2];
                                    tempDurations[lineCountFinal] = new long[(wj - boundary) + 2];
                                    tempWords[lineCountFinal] = new String[(wj - boundary) + 1];
                                    int j = 0;
                                    int j2 = boundary;
                                    while (j2 <= wj) {
                                        tempTimes[lineCountFinal][j] = wordTimes[wi][j2] - offset;
                                        tempDurations[lineCountFinal][j] = wordDurations[wi][j2];
                                        tempWords[lineCountFinal][j] = words[wi][j2];
                                        j2++;
                                        j++;
                                    }
                                    tempTimes[lineCountFinal][j] = (tempTimes[lineCountFinal][j - 1] + tempDurations[lineCountFinal][j - 1]);
                                    tempDurations[lineCountFinal][j] = 0;
                                }
                            } else if (wj + 1 == wordCount) {
                                long offset = 0L;
                                if (boundary > 0) {
                                    offset = wordTimes[wi][boundary];
                                }
                                tempTimes[lineCountFinal] = new long[(wj - boundary) + 2];
                                tempDurations[lineCountFinal] = new long[(wj - boundary) + 2];
                                tempWords[lineCountFinal] = new String[(wj - boundary) + 1];
                                int j = 0;
                                int j2 = boundary;
                                while (j2 <= wj) {
                                    tempTimes[lineCountFinal][j] = wordTimes[wi][j2] - offset;
                                    tempDurations[lineCountFinal][j] = wordDurations[wi][j2];
                                    tempWords[lineCountFinal][j] = words[wi][j2];
                                    j2++;
                                    j++;
                                }
                                tempTimes[lineCountFinal][j] = (tempTimes[lineCountFinal][j - 1] + tempDurations[lineCountFinal][j - 1]);
                                tempDurations[lineCountFinal][j] = 0;
                            }
                            wj++;
                        }
                    }
                    // The extra entry takes the loaded array's last value, which the renderer
                    // reads as the end of the last line.
                    int lineCount = lineCountFinal + 1;
                    tempLineTimes[lineCount] = lineTimes[lineTimes.length - 1];

                    // Trimmed copies: the start times keep lineCount+1 entries and the other
                    // arrays lineCount rows.
                    long[] finalTempLine = new long[lineCount + 1];
                    long[][] finalTempTime = new long[lineCount][];
                    long[][] finalTempDur = new long[lineCount][];
                    String[][] finalTempWord = new String[lineCount][];
                    System.arraycopy(tempLineTimes, 0, finalTempLine, 0, finalTempLine.length);
                    System.arraycopy(tempTimes, 0, finalTempTime, 0, finalTempTime.length);
                    System.arraycopy(tempDurations, 0, finalTempDur, 0, finalTempDur.length);
                    System.arraycopy(tempWords, 0, finalTempWord, 0, finalTempWord.length);

                    LyricData wrapped = new LyricData();
                    wrapped.setLineCount(lineCount);
                    wrapped.setTagMap(tagMap);
                    wrapped.setLineStartTimes(finalTempLine);
                    wrapped.setWordTimes(finalTempTime);
                    wrapped.setWordDurations(finalTempDur);
                    wrapped.setLines(finalTempWord);

                    // Progress state held in the display's previous LyricData is not carried into
                    // this object.
                    display.setLyrics(wrapped);
                    return;
                }
            } else {
                display.setLyrics(LyricData.copyOf(lyricData));
            }
        }
    }


    /**
     * Advances every registered display to position. Each LyricData keeps its own state, while
     * LyricRenderer.position ends at the clamped time.
     */
    public final void updateProgress(long position) {
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            LyricDisplay display = (LyricDisplay) lines.get(i);
            updateLineProgress(display, position);
        }
    }

    /**
     * Registers a display once; null and a display already in the list are ignored.
     */
    public final void addLine(LyricDisplay display) {
        if (display != null && !lines.contains(display)) {
            lines.add(display);
            // 已有歌词时立即同步到新加入的视图
            if (lyricData != null) {
                wrapLine(display);
                // LyricRenderer.position is the last time given to the renderer, or 0 after reset
                // or clearLines, so the new display catches up with the others.
                updateLineProgress(display, LyricRenderer.position);
                display.refresh();
            }
        }
    }

    /**
     * The extension match is case-insensitive; the parser receives the path as given, since file
     * names are case-sensitive.
     */
    public final boolean loadLyric(String path) {
        boolean result = false;
        // A null or empty path returns false without touching the current lyrics.
        if (!TextUtils.isEmpty(path)) {
            // Runs before the extension check, so an unsupported path still leaves every display
            // cleared and returns false.
            reset();
            String lowerPath = path.toLowerCase();
            if (lowerPath.endsWith(".krc")) {
                parser = new KrcParser();
            } else if (lowerPath.endsWith(".lrc")) {
                parser = new LrcParser();
            } else {
                return false;
            }
            // A null result from the parser makes rebuildAllLines return false with the displays
            // left cleared.
            lyricData = parser.findLyrics(path);
            result = rebuildAllLines();
        }
        return result;
    }

    /**
     * Re-wraps every display from the loaded lyrics, so each one picks up its current width and
     * scrollability.
     */
    public final boolean rebuildAllLines() {
        if (lyricData == null) {
            return false;
        }
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            LyricDisplay display = (LyricDisplay) lines.get(i);
            wrapLine(display);
        }
        return true;
    }

    public final synchronized void refreshLines() {
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            LyricDisplay display = (LyricDisplay) lines.get(i);
            display.refresh();
        }
    }

    /**
     * Resets each display's progress but keeps the loaded lyrics and the registrations.
     */
    public final void stopAll() {
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            LyricDisplay display = (LyricDisplay) lines.get(i);
            display.resetProgress();
        }
    }

    /**
     * Empties each display and drops the loaded lyrics, but keeps the displays registered for the
     * next load.
     */
    public final synchronized void reset() {
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            LyricDisplay display = (LyricDisplay) lines.get(i);
            display.clearLyrics();
        }
        LyricRenderer.position = 0L;
        lyricData = null;
    }

    /**
     * Unregisters all displays without clearing their lyrics, and drops the loaded data and the
     * shared position.
     */
    public final synchronized void clearLines() {
        lines.clear();
        LyricRenderer.position = 0L;
        lyricData = null;
    }

}
