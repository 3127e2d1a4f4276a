package com.zaltatro.android.lyric;

import java.util.Map;

/**
 * Parsed lyrics plus the highlight state of one display.
 * <p>
 * Content: lines[i] holds the words of line i. lineStartTimes holds the absolute start of every
 * line in milliseconds and one more entry, the end time of the last line. wordTimes[i] and
 * wordDurations[i] hold one entry per word and one more: word starts are relative to the line
 * start, and the extra entry is the end of the last word with a duration of 0. Every line has at
 * least one word, which may be "".
 * <p>
 * State: LyricRenderer writes it, the views read it. A new object and a copy start at line 0 with
 * no word highlighted, as after LyricDisplay.resetProgress.
 */
public final class LyricData {

    private int lineCount;
    private Map tagMap;
    private long[] lineStartTimes;
    private long[][] wordTimes;
    private long[][] wordDurations;
    private String[][] lines;
    /** 1 when the lyrics carry word times (krc): the current line is swept word by word. */
    private int gradientFlag;

    private int currentLine = 0;
    private int currentWord = -1;
    private long currentPosition;
    private long lineStartTime;
    private long lineDuration;
    private long wordDuration;
    private float wordFill;
    private float lineFill;
    private float lyricSize;
    private boolean lineActive;
    private boolean lineStart;
    private boolean dragging;

    /**
     * Returns a copy that shares the content arrays and has its own, fresh highlight state. Null
     * gives null.
     */
    public static LyricData copyOf(LyricData source) {
        if (source == null) {
            return null;
        }
        LyricData copy = new LyricData();
        copy.lineCount = source.lineCount;
        copy.tagMap = source.tagMap;
        copy.lineStartTimes = source.lineStartTimes;
        copy.wordTimes = source.wordTimes;
        copy.wordDurations = source.wordDurations;
        copy.lines = source.lines;
        copy.gradientFlag = source.gradientFlag;
        return copy;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * The header tags of the file ("ar", "ti", "al", "by", "offset", ...) with their values.
     */
    public Map getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map tagMap) {
        this.tagMap = tagMap;
    }

    public long[] getLineStartTimes() {
        return lineStartTimes;
    }

    public void setLineStartTimes(long[] lineStartTimes) {
        this.lineStartTimes = lineStartTimes;
    }

    public long[][] getWordTimes() {
        return wordTimes;
    }

    public void setWordTimes(long[][] wordTimes) {
        this.wordTimes = wordTimes;
    }

    public long[][] getWordDurations() {
        return wordDurations;
    }

    public void setWordDurations(long[][] wordDurations) {
        this.wordDurations = wordDurations;
    }

    public String[][] getLines() {
        return lines;
    }

    public void setLines(String[][] lines) {
        this.lines = lines;
    }

    public int getGradientFlag() {
        return gradientFlag;
    }

    public void setGradientFlag(int gradientFlag) {
        this.gradientFlag = gradientFlag;
    }

    public int getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(int currentLine) {
        this.currentLine = currentLine;
    }

    /**
     * -1 while no word of the current line has started.
     */
    public int getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(int currentWord) {
        this.currentWord = currentWord;
    }

    /**
     * The playback time of the last update, in milliseconds.
     */
    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getLineStartTime() {
        return lineStartTime;
    }

    public void setLineStartTime(long lineStartTime) {
        this.lineStartTime = lineStartTime;
    }

    public long getLineDuration() {
        return lineDuration;
    }

    public void setLineDuration(long lineDuration) {
        this.lineDuration = lineDuration;
    }

    public long getWordDuration() {
        return wordDuration;
    }

    public void setWordDuration(long wordDuration) {
        this.wordDuration = wordDuration;
    }

    /**
     * The width of the current word not sung yet, in pixels. Views subtract it from the width of
     * the text up to and including the current word.
     */
    public float getWordFill() {
        return wordFill;
    }

    public void setWordFill(float wordFill) {
        this.wordFill = wordFill;
    }

    /**
     * How far the current line has moved into its place, from 0 up to one line height.
     */
    public float getLineFill() {
        return lineFill;
    }

    public void setLineFill(float lineFill) {
        this.lineFill = lineFill;
    }

    /**
     * The text size of the current line while it grows into place.
     */
    public float getLyricSize() {
        return lyricSize;
    }

    public void setLyricSize(float lyricSize) {
        this.lyricSize = lyricSize;
    }

    /**
     * True while the current line is still moving into place, so views redraw fully.
     */
    public boolean isLineActive() {
        return lineActive;
    }

    public void setLineActive(boolean lineActive) {
        this.lineActive = lineActive;
    }

    /**
     * True from the update that entered the current line, so views restart its sideways scroll.
     */
    public boolean isLineStart() {
        return lineStart;
    }

    public void setLineStart(boolean lineStart) {
        this.lineStart = lineStart;
    }

    /**
     * True while the user drags the lyrics. The line then follows the position smoothly over its
     * whole duration instead of moving in one short step.
     */
    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
