package com.zaltatro.android.lyric;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a plain .lrc file: "[mm:ss.xx]text" lines, several time tags per line allowed, plus
 * header tags such as "[ar:...]" and "[offset:...]".
 * <p>
 * An lrc line has no word times. Its text is cut into words (one per CJK character, otherwise
 * up to and including the next space) and the line's time, up to the next line, is shared out
 * by word length, so views can still sweep the line. The last line lasts LAST_LINE_DURATION.
 */
final class LrcParser implements LyricSource {

    /** 最后一行的时长（毫秒） */
    static final long LAST_LINE_DURATION = 5000L;

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    private static final Pattern INFO_TAG = Pattern.compile("^\\[([A-Za-z]+):(.*)\\]$");

    /**
     * Returns null when the file cannot be read or holds no timed line.
     */
    @Override
    public LyricData findLyrics(final String path) {
        String text = readText(path);
        if (text == null) {
            return null;
        }
        Map tags = new HashMap();
        final ArrayList times = new ArrayList();
        final ArrayList texts = new ArrayList();
        String[] rows = text.split("\r\n|\r|\n");
        for (int i = 0; i < rows.length; i++) {
            String row = rows[i].trim();
            Matcher m = TIME_TAG.matcher(row);
            int end = 0;
            ArrayList rowTimes = new ArrayList();
            // 行首可连续出现多个时间标签，例如 "[00:12.00][01:30.00]text"
            while (m.find() && m.start() == end) {
                long minutes = Long.parseLong(m.group(1));
                long seconds = Long.parseLong(m.group(2));
                long millis = 0;
                String fraction = m.group(3);
                if (fraction != null) {
                    millis = Long.parseLong(fraction);
                    for (int d = fraction.length(); d < 3; d++) {
                        millis *= 10;
                    }
                }
                rowTimes.add(Long.valueOf(minutes * 60000L + seconds * 1000L + millis));
                end = m.end();
            }
            if (rowTimes.isEmpty()) {
                readTag(row, tags);
                continue;
            }
            String lineText = row.substring(end).trim();
            for (int t = 0; t < rowTimes.size(); t++) {
                times.add(rowTimes.get(t));
                texts.add(lineText);
            }
        }
        int count = times.size();
        if (count == 0) {
            return null;
        }
        // Stable sort of the row order by time, so rows with equal times keep their file order.
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = Integer.valueOf(i);
        }
        Arrays.sort(order, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                long ta = ((Long) times.get(((Integer) a).intValue())).longValue();
                long tb = ((Long) times.get(((Integer) b).intValue())).longValue();
                return ta < tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
        long offset = tagOffset(tags);
        long[] lineStartTimes = new long[count + 1];
        String[][] lines = new String[count][];
        for (int i = 0; i < count; i++) {
            int index = order[i].intValue();
            lineStartTimes[i] = Math.max(0L, ((Long) times.get(index)).longValue() - offset);
            lines[i] = splitWords((String) texts.get(index));
        }
        lineStartTimes[count] = lineStartTimes[count - 1] + LAST_LINE_DURATION;

        long[][] wordTimes = new long[count][];
        long[][] wordDurations = new long[count][];
        for (int i = 0; i < count; i++) {
            long duration = lineStartTimes[i + 1] - lineStartTimes[i];
            String[] words = lines[i];
            int total = 0;
            for (int j = 0; j < words.length; j++) {
                total += words[j].length();
            }
            wordTimes[i] = new long[words.length + 1];
            wordDurations[i] = new long[words.length + 1];
            int before = 0;
            for (int j = 0; j < words.length; j++) {
                wordTimes[i][j] = total == 0 ? 0L : duration * before / total;
                before += words[j].length();
            }
            wordTimes[i][words.length] = duration;
            for (int j = 0; j < words.length; j++) {
                wordDurations[i][j] = wordTimes[i][j + 1] - wordTimes[i][j];
            }
            wordDurations[i][words.length] = 0L;
        }

        LyricData data = new LyricData();
        data.setLineCount(count);
        data.setTagMap(tags);
        data.setLineStartTimes(lineStartTimes);
        data.setWordTimes(wordTimes);
        data.setWordDurations(wordDurations);
        data.setLines(lines);
        data.setGradientFlag(0);
        return data;
    }

    /**
     * Cuts a line into words. Each CJK character is a word; other text forms words that end
     * after a space. An empty text gives the single word "".
     */
    static String[] splitWords(String text) {
        ArrayList words = new ArrayList();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (isWideCharacter(ch)) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                words.add(String.valueOf(ch));
            } else {
                word.append(ch);
                if (Character.isWhitespace(ch)) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            }
        }
        if (word.length() > 0 || words.isEmpty()) {
            words.add(word.toString());
        }
        return (String[]) words.toArray(new String[words.size()]);
    }

    private static boolean isWideCharacter(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Stores a "[name:value]" header row in tags under the lower-case name. Other rows are
     * ignored.
     */
    static void readTag(String row, Map tags) {
        Matcher m = INFO_TAG.matcher(row);
        if (m.matches()) {
            tags.put(m.group(1).toLowerCase(), m.group(2).trim());
        }
    }

    /**
     * The "offset" tag in milliseconds; a positive value shows the lyrics earlier. 0 when absent
     * or not a number.
     */
    static long tagOffset(Map tags) {
        String value = (String) tags.get("offset");
        if (value != null) {
            try {
                return Long.parseLong(value.startsWith("+") ? value.substring(1) : value);
            } catch (NumberFormatException e) {
            }
        }
        return 0L;
    }

    /**
     * Reads a whole lyric file as text. A byte order mark picks UTF-8 or UTF-16; otherwise the
     * text is UTF-8 if it decodes as such, else GBK. Returns null when the file cannot be read.
     */
    static String readText(String path) {
        byte[] bytes;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        try {
            if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb
                    && (bytes[2] & 0xff) == 0xbf) {
                return new String(bytes, 3, bytes.length - 3, "UTF-8");
            }
            if (bytes.length >= 2 && (((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe)
                    || ((bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff))) {
                return new String(bytes, "UTF-16");
            }
            try {
                return Charset.forName("UTF-8").newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, "GBK");
            }
        } catch (IOException e) {
            return null;
        }
    }
}
