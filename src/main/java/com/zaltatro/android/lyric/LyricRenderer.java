/*
 * Advances one LyricData to a playback time: it finds the current line and word, the part of the
 * current word still to fill, and a line fill amount and text size for the current line. All state
 * lives in the LyricData, read at the start and written back at the end, so each display keeps its
 * own progress. The line and word scans move only forward from the stored indices. The last time
 * given is kept in a static field shared by all displays.
 */
package com.zaltatro.android.lyric;

import android.graphics.Paint;

final class LyricRenderer {

    /**
     * Last clamped time passed in for any display; LyricManager reads it to sync new displays and
     * zeroes it on reset.
     */
    static long position = 0L;

    /**
     * 更新歌词高亮状态（行填色 + 垂直滚动同步）
     */
    public static void updateLyricHighlight(LyricData data, long timeMs, Paint paint, float lineHeight, float baseTextSize, float currentTextSize) {
        if (data == null) {
            return;
        }

        // Negative times clamp to 0, and that clamped value is what gets stored and shared.
        if (timeMs < 0) {
            timeMs = 0;
        }
        position = timeMs;
        // A line spans lineTimes[i] to lineTimes[i+1] and a word spans row[w] to row[w+1], so both
        // arrays need one entry past the last line or word.
        long[] lineTimes = data.getLineStartTimes();
        long[][] wordTimes = data.getWordTimes();
        long[][] wordDurations = data.getWordDurations();
        String[][] words = data.getLines();
        int indexCurrentLine = data.getCurrentLine();
        int indexCurrentWord = data.getCurrentWord();
        // When the data reports dragging, the line fill runs across the whole line duration
        // instead of a short window.
        boolean karaoke = data.isDragging();
        long currentLineDuration = data.getLineDuration();
        long currentLineStartTime = data.getLineStartTime();
        long currentWordDuration = data.getWordDuration();
        boolean isLineActive = data.isLineActive();
        boolean lineStart = data.isLineStart();
        float currentWordFill = data.getWordFill();
        float lineFill = data.getLineFill();
        // Zero unless the base and current sizes differ; it is the size gained over a fill
        // animation.
        float scrollRange = Math.abs(baseTextSize - currentTextSize);
        if (indexCurrentLine < words.length) {
            long previousLineEnd = 0;
            if (indexCurrentLine >= 0) {
                // End of the current line's last word. A later line is taken only once the time
                // reaches it, and in wrapped data the closing entry has duration 0, so this is the
                // closing time.
                previousLineEnd = lineTimes[indexCurrentLine] + wordTimes[indexCurrentLine][wordTimes[indexCurrentLine].length - 1] + wordDurations[indexCurrentLine][wordDurations[indexCurrentLine].length - 1];
            }

            int num = words.length;
            int iCurLine = indexCurrentLine;
            // Looks forward for a later line whose span holds the time; the current and earlier
            // lines are never chosen. A switch resets the word index and both fills and sets
            // lineStart, which stays true only on the switching call.
            while (iCurLine < num) {
                long startTime;
                if (iCurLine < 0) {
                    startTime = 0L;
                } else {
                    startTime = lineTimes[iCurLine];
                }
                long endTime = lineTimes[iCurLine + 1];
                if (timeMs >= startTime && timeMs < endTime && timeMs >= previousLineEnd && indexCurrentLine != iCurLine) {
                    currentLineStartTime = startTime;
                    currentLineDuration = endTime - startTime;
                    indexCurrentLine = iCurLine;
                    indexCurrentWord = 0;
                    lineStart = true;
                    currentWordFill = 0.0F;
                    lineFill = 0.0F;
                    break;
                }
                if (iCurLine + 1 == num) {
                    lineStart = false;
                }
                iCurLine++;
            }

            // With no line found, or a time at or past the closing entry, the last word of the
            // last line is taken.
            if (indexCurrentLine == -1 || timeMs >= lineTimes[words.length]) {
                indexCurrentLine = words.length - 1;
                indexCurrentWord = words[indexCurrentLine].length - 1;
            }
        }
        int currentWord;
        float wordFill;
        if (indexCurrentLine >= 0 && indexCurrentLine < words.length) {
            long lineBaseTime = lineTimes[indexCurrentLine];
            // A later word whose span holds the time becomes current and sets the word duration;
            // the stored word keeps its old duration.
            for (currentWord = indexCurrentWord; indexCurrentWord < words[indexCurrentLine].length; ) {
                long wordStartTime;
                if (indexCurrentWord < 0) {
                    wordStartTime = 0L;
                } else {
                    wordStartTime = wordTimes[indexCurrentLine][indexCurrentWord] + lineBaseTime;
                }
                long wordEndTime = wordTimes[indexCurrentLine][indexCurrentWord + 1] + lineBaseTime;
                if (timeMs >= wordStartTime && timeMs < wordEndTime && indexCurrentWord != currentWord) {
                    currentWordDuration = wordEndTime - wordStartTime;
                    currentWord = indexCurrentWord;
                }
                indexCurrentWord++;
            }
            if (currentWord >= 0 && currentWordDuration > 0 && currentWord < words[indexCurrentLine].length) {
                long wordEndTime = lineBaseTime + wordTimes[indexCurrentLine][currentWord + 1];
                wordFill = paint.measureText(words[indexCurrentLine][currentWord]);
                // This is the width still unsung: a 60-pixel word from 1000 to 1500 ms at 1200 ms
                // gives (1500 - 1200) * 60 / 500 = 36. It is clamped to 0 and capped at the full
                // width.
                currentWordFill = (wordEndTime - timeMs) * wordFill / currentWordDuration;
                if (currentWordFill < 0.0F) {
                    currentWordFill = 0.0F;
                }
                if (!(currentWordFill > wordFill)) {
                    wordFill = currentWordFill;
                }
            } else if (currentWordFill < 0.0F) {
                wordFill = 0.0F;
            } else {
                wordFill = currentWordFill;
            }
            // lineHeight 与 baseTextSize 在此被改写为行填充量与滚动偏移
            if (currentLineDuration > 0 && indexCurrentLine < words.length) {
                long endTimeOfLine = lineTimes[indexCurrentLine + 1];
                // Dragging: the fill scales over the whole line, so 400 ms into a 2000 ms line
                // gives a fifth of lineHeight. The size grows over half the line, capped at
                // baseTextSize. Past the line duration the full lineHeight is kept.
                if (karaoke) {
                    if (timeMs - currentLineStartTime < currentLineDuration) {
                        if (endTimeOfLine < timeMs) {
                            lineHeight = 0.0F;
                        } else {
                            lineHeight = (timeMs - currentLineStartTime) * lineHeight / currentLineDuration;
                        }
                        baseTextSize = Math.min((endTimeOfLine < timeMs ? 0.0F : (timeMs - currentLineStartTime) * scrollRange / (currentLineDuration / 2)) + currentTextSize, baseTextSize);
                    } else if (lineFill == lineHeight) {
                        lineHeight = lineFill;
                    }
                } else {
                    long elapsed = timeMs - currentLineStartTime;
                    // Lines up to 1200 ms animate over their first half, so 250 ms into a 1000 ms
                    // line gives half of lineHeight and half the scroll range. Longer lines use a
                    // fixed 600 ms window.
                    if (currentLineDuration <= 1200) {
                        if (elapsed >= 0 && elapsed < (currentLineDuration / 2)) {
                            if (endTimeOfLine < timeMs) {
                                lineHeight = 0.0F;
                            } else {
                                lineHeight = elapsed * lineHeight / (currentLineDuration / 2);
                            }
                            baseTextSize = currentTextSize + (endTimeOfLine < timeMs ? 0.0F : elapsed * scrollRange / (currentLineDuration / 2));
                            isLineActive = true;
                        } else if (lineFill != lineHeight) {
                            // Here and for longer lines, the first call after the window stores
                            // the full lineHeight while staying active. Once the stored fill
                            // equals it, the line is marked inactive.
                            isLineActive = true;
                        } else {
                            isLineActive = false;
                            lineHeight = lineFill;
                        }
                    } else if (elapsed >= 0 && elapsed < 600) {
                        if (endTimeOfLine < timeMs) {
                            lineHeight = 0.0F;
                        } else {
                            lineHeight = elapsed * lineHeight / 600.0F;
                        }
                        baseTextSize = currentTextSize + (endTimeOfLine < timeMs ? 0.0F : elapsed * scrollRange / 600.0F);
                        isLineActive = true;
                    } else if (lineFill != lineHeight) {
                        isLineActive = true;
                    } else {
                        isLineActive = false;
                        lineHeight = lineFill;
                    }
                }
            } else if (lineFill != lineHeight) {
                // No positive line duration: the line stays active while the stored fill differs
                // from lineHeight.
                isLineActive = true;
            } else {
                baseTextSize = currentTextSize;
                lineHeight = lineFill;
            }
        } else {
            // No valid line: size and fill fall back and the word state is carried over unchanged.
            baseTextSize = currentTextSize;
            lineHeight = lineFill;
            currentWord = indexCurrentWord;
            wordFill = currentWordFill;
        }
        // Everything is written back so the next call resumes from here; the rewritten
        // baseTextSize becomes the lyric size.
        data.setCurrentLine(indexCurrentLine);
        data.setCurrentWord(currentWord);
        data.setWordFill(wordFill);
        data.setLineFill(lineHeight);
        data.setLineActive(isLineActive);
        data.setLineDuration(currentLineDuration);
        data.setWordDuration(currentWordDuration);
        data.setLineStartTime(currentLineStartTime);
        data.setCurrentPosition(timeMs);
        data.setLyricSize(baseTextSize);
        data.setLineStart(lineStart);
    }
}
