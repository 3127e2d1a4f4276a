package com.zaltatro.android.lyric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a .krc lyric file in its text form, which times every word:
 * <pre>
 * [ti:Title]
 * [offset:0]
 * [12000,3500]&lt;0,500,0&gt;word&lt;500,800,0&gt;word ...
 * </pre>
 * The line tag holds the absolute start and the duration of the line in milliseconds. Each word
 * tag holds the word's start relative to the line start and its duration; the third number is
 * not used. A timed line without word tags becomes one word lasting the whole line.
 */
final class KrcParser implements LyricSource {

    private static final Pattern LINE_TAG = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    private static final Pattern WORD_TAG = Pattern.compile("<(\\d+),(\\d+),-?\\d+>([^<]*)");

    /**
     * Returns null when the file cannot be read or holds no timed line.
     */
    @Override
    public LyricData findLyrics(final String path) {
        String text = LrcParser.readText(path);
        if (text == null) {
            return null;
        }
        Map tags = new HashMap();
        ArrayList rows = new ArrayList();
        String[] fileRows = text.split("\r\n|\r|\n");
        for (int i = 0; i < fileRows.length; i++) {
            String row = fileRows[i].trim();
            Matcher m = LINE_TAG.matcher(row);
            if (!m.matches()) {
                LrcParser.readTag(row, tags);
                continue;
            }
            long start = Long.parseLong(m.group(1));
            long duration = Long.parseLong(m.group(2));
            String body = m.group(3);
            ArrayList words = new ArrayList();
            ArrayList starts = new ArrayList();
            ArrayList durations = new ArrayList();
            Matcher w = WORD_TAG.matcher(body);
            while (w.find()) {
                starts.add(Long.valueOf(w.group(1)));
                durations.add(Long.valueOf(w.group(2)));
                words.add(w.group(3));
            }
            if (words.isEmpty()) {
                starts.add(Long.valueOf(0L));
                durations.add(Long.valueOf(duration));
                words.add(body.trim());
            }
            int count = words.size();
            long[] wordTimes = new long[count + 1];
            long[] wordDurations = new long[count + 1];
            for (int j = 0; j < count; j++) {
                wordTimes[j] = ((Long) starts.get(j)).longValue();
                wordDurations[j] = ((Long) durations.get(j)).longValue();
            }
            // The extra entry is the end of the last word, with no duration of its own.
            wordTimes[count] = wordTimes[count - 1] + wordDurations[count - 1];
            wordDurations[count] = 0L;
            rows.add(new Object[] { Long.valueOf(start), Long.valueOf(duration),
                    (String[]) words.toArray(new String[count]), wordTimes, wordDurations });
        }
        int count = rows.size();
        if (count == 0) {
            return null;
        }
        Object[][] sorted = (Object[][]) rows.toArray(new Object[count][]);
        Arrays.sort(sorted, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                long ta = ((Long) ((Object[]) a)[0]).longValue();
                long tb = ((Long) ((Object[]) b)[0]).longValue();
                return ta < tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
        long offset = LrcParser.tagOffset(tags);
        long[] lineStartTimes = new long[count + 1];
        long[][] wordTimes = new long[count][];
        long[][] wordDurations = new long[count][];
        String[][] lines = new String[count][];
        for (int i = 0; i < count; i++) {
            lineStartTimes[i] = Math.max(0L, ((Long) sorted[i][0]).longValue() - offset);
            lines[i] = (String[]) sorted[i][2];
            wordTimes[i] = (long[]) sorted[i][3];
            wordDurations[i] = (long[]) sorted[i][4];
        }
        // The last line ends after its own duration.
        lineStartTimes[count] = lineStartTimes[count - 1] + ((Long) sorted[count - 1][1]).longValue();

        LyricData data = new LyricData();
        data.setLineCount(count);
        data.setTagMap(tags);
        data.setLineStartTimes(lineStartTimes);
        data.setWordTimes(wordTimes);
        data.setWordDurations(wordDurations);
        data.setLines(lines);
        data.setGradientFlag(1);
        return data;
    }
}
