/*
 * Splits song titles into artist and song using a set of known singer names, loaded once into a
 * static lowercase map. getInstance fills the map from the file at AppConfig.SINGERS_FILE_PATH, or
 * from the bundled raw resource when that file is missing. It must run before parsing, since the
 * static parse methods only consult the map and find no known singer while it is empty.
 * clearSingers empties the map, and the next getInstance reloads it.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.account.AppConfig;
import com.zaltatro.playerHDyy.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SongTitleParser {

    private static SongTitleParser instance = null;
    /**
     * Keys are lowercased singer names and values are Boolean true; only key presence is checked.
     * Being static, it is shared by every caller.
     */
    private static HashMap knownSingers;
    private Context context;
    /**
     * Count read from the first line of the singers file.
     */
    private int singerCount;

    static {
        knownSingers = new HashMap(2000);
    }

    private SongTitleParser() {
    }

    public static SongTitleParser getInstance(Context context) {
        boolean bool = true;
        if (instance == null) {
            instance = new SongTitleParser();
        }
        // The context is replaced on every call, even when the map is already loaded.
        instance.context = context.getApplicationContext();
        // A non-empty map means the names are loaded, so the file is read only while the map is
        // empty.
        if (SongTitleParser.instance.knownSingers.size() == 0) {
            bool = false;
        }
        if (!bool) {
            InputStream inputStream = null;
            SongTitleParser instance = SongTitleParser.instance;
            final String singerFilePath = AppConfig.SINGERS_FILE_PATH;
            if (FileUtils.exists(singerFilePath)) {
                try {
                    inputStream = new FileInputStream(new File(
                            singerFilePath));
                } catch (FileNotFoundException ex) {
                    inputStream = instance.context.getResources()
                            .openRawResource(
                                    R.raw.singers);
                }
            } else {
                inputStream = instance.context.getResources()
                        .openRawResource(
                                R.raw.singers);
            }

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            try {
                // first line holds the count, every following line a singer name
                String line = bufferedReader.readLine();
                // A first line that is not a number throws NumberFormatException, which is caught
                // with no names loaded, and the reader is closed in finally.
                instance.singerCount = Integer.valueOf(line);
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        bufferedReader.close();
                        inputStream.close();
                        // At end of input both streams are closed and the instance returned;
                        // finally then closes the reader again, which has no further effect.
                        return SongTitleParser.instance;
                    }
                    // Names are lowercased because lookups use lowercased tokens; a duplicate name
                    // just overwrites its entry.
                    knownSingers.put( line.toLowerCase(), true );
                }
            } catch (NumberFormatException ex) {

            } catch (IOException ex) {

            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                }
            }
        }
        return SongTitleParser.instance;
    }

    /**
     * 清除歌手, 释放内存
     */
    public static void clearSingers() {
        if (knownSingers.size() > 0) {
            knownSingers.clear();
        }
    }

    /**
     * 解析歌名，提取歌手和歌曲名
     */
    public static String[] parseArtistAndSong(String title) {
        // results[0] is the artist and results[1] the song; an empty or null title gives the fixed
        // fallback artist string and an empty song.
        String[] results = new String[2];
        if (TextUtils.isEmpty(title)) {
            results[0] = "\u672a\u77e5\u6b4c\u624b";
            results[1] = "";
        } else {
            ArrayList tokens = splitTokens(title.toLowerCase());
            // A title that splits into fewer than two tokens keeps the fallback artist, with the
            // whole title as the song.
            if (tokens != null && tokens.size() > 1) {
                boolean success = false;
                // Fast path for "Artist - Song" or "Song - Artist": the side found among the known
                // singers becomes the artist. The sides are looked up lower-cased, as the singers
                // are kept, and keep the title's case.
                if (title.indexOf(" - ") > 0) {
                    // Example: for Love Song - Adele with adele known, staff1 misses and staff2
                    // matches, giving artist Adele and song Love Song.
                    int index = title.indexOf(" - ");
                    String staff1 = title.substring(0, index);
                    String staff2 = title.substring(index + 3);
                    if (knownSingers.containsKey(staff1.toLowerCase())) {
                        results[0] = staff1;
                        results[1] = staff2;
                        success = true;
                    } else if (knownSingers.containsKey(staff2.toLowerCase())) {
                        results[0] = staff2;
                        results[1] = staff1;
                        success = true;
                    }
                }
                if (!success) {
                    int count = tokens.size();
                    ArrayList singerList = new ArrayList();
                    // Collects the tokens that are known singers, in title order.
                    for (int i = 0; i < count; i++) {
                        if (knownSingers.containsKey(tokens.get(i))) {
                            singerList.add((String) tokens.get(i));
                        }
                    }

                    // A token containing a non-letter is chosen when met, but if the last known
                    // token is all letters the first known token replaces any earlier choice.
                    // Known tokens [westlife, f4] give f4; [westlife, f4, abba] give westlife.
                    for (int i = 0; i < singerList.size(); i++) {
                        if (!isAllLetters((String) singerList.get(i))) {
                            results[0] = (String) singerList.get(i);
                            // The artist is cut from the lowercased title and extractSongName
                            // joins the rest, so the song comes back lowercased. Example: f4 liu
                            // xing yu with f4 known gives artist f4 and song liu xing yu.
                            results[1] = extractSongName(title.toLowerCase().replace(results[0], ""));
                            success = true;
                        }
                        if (i == singerList.size() - 1 && isAllLetters((String) singerList.get(i))) {
                            results[0] = (String) singerList.get(0);
                            results[1] = extractSongName(title.toLowerCase().replace(results[0], ""));
                            success = true;
                        }
                    }
                }
                // With no known singer, the title is split at the first space-dash-space, else at
                // the first dash after position 0; a title with no dash, or only a leading one,
                // keeps the fallback artist.
                if (!success) {
                    if (title.indexOf(" - ") > 0) {
                        int index = title.indexOf(" - ");
                        results[0] = title.substring(0, index);
                        results[1] = title.substring(index + 3);
                    } else if (title.indexOf("-") > 0) {
                        int index = title.indexOf("-");
                        results[0] = title.substring(0, index);
                        results[1] = title.substring(index + 1);
                    } else {
                        results[0] = "\u672a\u77e5\u6b4c\u624b";
                        results[1] = title;
                    }
                }
            } else {
                results[0] = "\u672a\u77e5\u6b4c\u624b";
                results[1] = title;
            }
        }

        return results;
    }

    /**
     * Returns the first token that is a known singer, in its lowercased form, or the fallback
     * string; unlike parseArtistAndSong it also accepts a title of a single token.
     */
    public static String getArtistName(String title) {
        if (TextUtils.isEmpty(title)) {
            return "\u672a\u77e5\u6b4c\u624b";
        }
        ArrayList tokens = splitTokens(title.toLowerCase());
        if (tokens == null) {
            return "\u672a\u77e5\u6b4c\u624b";
        }

        if (tokens.size() <= 0) {
            return "\u672a\u77e5\u6b4c\u624b";
        }
        int count = tokens.size();
        for (int i = 0; i < count; i++) {
            if (knownSingers.containsKey(tokens.get(i))) {
                return (String) tokens.get(i);
            }
        }
        return "\u672a\u77e5\u6b4c\u624b";
    }

    /**
     * 按非中英文或空格来分割字符串
     */
    private static ArrayList splitTokens(String srcString) {
        ArrayList list = null;
        // Separators are any character outside ASCII letters, digits and the listed Unicode
        // ranges, so spaces split tokens. If the title with separators removed is all ASCII
        // letters, a second pattern keeps spaces inside tokens, so love song-adele gives [love
        // song, adele].
        String patternStr = "[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u0800-\\u4e00]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(srcString);
        String tmp = matcher.replaceAll("").trim();
        int fromIndex = -1;
        int toIndex = -1;
        if (isAllLetters(tmp)) {
            patternStr = "[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]";
            pattern = Pattern.compile(patternStr);
            matcher = pattern.matcher(srcString);
        }
        // replaceAll leaves the first matcher's state changed, so reset rewinds it before find.
        matcher.reset();
        list = new ArrayList(0);
        while (matcher.find()) {
            fromIndex = matcher.start();
            // Text is added only between non-adjacent separators, so a--b gives [a, b] with no
            // empty token between; with no separator, fromIndex stays -1 and the whole trimmed
            // string is one token, while an empty string gives an empty list.
            if (fromIndex > toIndex + 1) {
                list.add(
                        srcString.substring(toIndex + 1, fromIndex).trim());
            }
            toIndex = fromIndex;
        }
        if (fromIndex != srcString.length() - 1) {
            list.add(
                    srcString.substring(fromIndex + 1, srcString.length()).trim());
        }
        return list;
    }

    /**
     * 提取片名
     */
    private static String extractSongName(String title) {
        String song = "";
        // Same scan as splitTokens, but the pieces are concatenated with nothing between them, so
        // (live) song becomes livesong.
        String patternStr = "[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u2E80-\\u9FFFA\\uAC00-\\uD7A3]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(title);
        String tmp = matcher.replaceAll("").trim();
        int fromIndex = -1;
        int toIndex = -1;
        if (isAllLetters(tmp)) {
            patternStr = "[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]";
            pattern = Pattern.compile(patternStr);
            matcher = pattern.matcher(title);
        }
        matcher.reset();
        while (matcher.find()) {
            fromIndex = matcher.start();
            if (fromIndex > toIndex + 1) {
                song = song
                        + title.substring(toIndex + 1, fromIndex).trim();
            }
            toIndex = fromIndex;
        }
        if (fromIndex != title.length() - 1) {
            song = song
                    + title.substring(fromIndex + 1, title.length())
                    .trim();
        }
        return song;
    }

    /**
     * True when no character falls outside A-Z and a-z, so an empty string also counts as all
     * letters.
     */
    private static boolean isAllLetters(String title) {
        Pattern pattern = Pattern.compile("[^A-Za-z]");
        Matcher matcher = pattern.matcher(title);
        if (matcher.find()) {
            return false;
        }
        return true;
    }

}
