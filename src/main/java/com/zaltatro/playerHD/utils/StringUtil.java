package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Locale;

/**
 * Text helpers: sizes, cache and download paths, image request URLs, and the numeric form of the
 * device IMEI used by the statistics.
 */
public final class StringUtil {

    /**
     * File name for a cache entry keyed by any text (URL, singer, title): the hex MD5 of the text,
     * so it is safe on every file system and the same text always gives the same name.
     */
    public static String toFileName(String key) {
        return new Md5Util().getMd5(key == null ? "" : key);
    }

    /**
     * Byte count for display: 512 gives "512B", 2048 gives "2.0K", 1258291 gives "1.2M".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024L) {
            return String.format(Locale.US, "%.1fK", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1fM", bytes / (1024.0 * 1024.0));
        }
        return String.format(Locale.US, "%.1fG", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * The folder holding the file, with a trailing separator as the folder lists and the scan
     * filter read it: "/sdcard/music/a.mp3" gives "/sdcard/music/". Null or a bare name gives "".
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parent = new File(path).getParent();
        return parent == null ? "" : parent.endsWith("/") ? parent : parent + "/";
    }

    /**
     * The file name without folder and extension: "/sdcard/a - b.mp3" gives "a - b".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Wraps an image address in a thumbnail request (cmd 506) for the given size. As the screens'
     * own requests do, the address loses its backslashes and "{size}" becomes 400, e.g.
     * "a\/b_{size}.jpg" gives path "a/b_400.jpg"; null or empty gives an empty path parameter.
     */
    public static String resizeImageUrl(String imagePath, int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getInstance().getThumbnailUrl()).append("?cmd=506&path=")
                .append(TextUtils.isEmpty(imagePath) ? "" : imagePath.replace("\\", "").replace("{size}", "400"))
                .append("&width=").append(width)
                .append("&height=").append(height);
        return sb.toString();
    }

    /**
     * The IMEI as the decimal text of a number. A decimal IMEI loses only its leading zeros
     * ("0123" gives "123"); a hexadecimal id (MEID) is read as hex; any other text is read as the
     * unsigned number of its UTF-8 bytes. Null or empty gives "0".
     */
    public static String imeiToBigInteger(String imei) {
        return imeiNumber(imei).toString();
    }

    /**
     * The same number as imeiToBigInteger, cut to its low 64 bits.
     */
    public static Long toLong(String imei) {
        return Long.valueOf(imeiNumber(imei).longValue());
    }

    private static BigInteger imeiNumber(String imei) {
        if (imei == null || imei.trim().length() == 0) {
            return BigInteger.ZERO;
        }
        String text = imei.trim();
        try {
            return new BigInteger(text);
        } catch (NumberFormatException e) {
        }
        try {
            return new BigInteger(text, 16);
        } catch (NumberFormatException e) {
        }
        try {
            return new BigInteger(1, text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new BigInteger(1, text.getBytes());
        }
    }

    /**
     * Play cache file of a net song: the default cache folder, the hash (or, without one, the
     * file-name form of the name) and the extension, e.g. ".../cache/default/ABC123.mp3".
     */
    public static String buildCachePath(String name, String hash, String ext) {
        return StoragePaths.defaultCacheDir + cacheName(name, hash, ext);
    }

    /**
     * Cache file of a radio song, named like buildCachePath, in the radio cache folder.
     */
    public static String buildRadioPath(String name, String hash, String ext) {
        return StoragePaths.radioCacheDir + cacheName(name, hash, ext);
    }

    /**
     * Temporary file of a download in the download folder, ending in the temporary suffix until
     * the finished file is moved to getSavePath.
     */
    public static String buildDownloadPath(String name, String hash, String ext) {
        return StoragePaths.downloadDir + cacheName(name, hash, ext) + StoragePaths.tempSuffix;
    }

    private static String cacheName(String name, String hash, String ext) {
        String base = TextUtils.isEmpty(hash) ? toFileName(name) : hash;
        return TextUtils.isEmpty(ext) ? base : base + "." + ext;
    }

    /**
     * Final place of a downloaded file: the download folder chosen in the settings (default
     * <appDir>/download/) and the file name, with characters no file system accepts replaced.
     */
    public static String getSavePath(Context context, String fileName) {
        String folder = PlayerSettings.getDownloadedFolder(context);
        if (!folder.endsWith("/")) {
            folder = folder + "/";
        }
        String name = fileName == null ? "" : fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        return folder + name;
    }

    /**
     * Trims a tag text and repairs the usual mojibake of media tags: GBK bytes that were read as
     * ISO-8859-1. Text with characters above U+00FF is kept as it is. Null stays null.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        boolean latin1 = true;
        boolean high = false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c > 0xff) {
                latin1 = false;
                break;
            }
            if (c >= 0x80) {
                high = true;
            }
        }
        if (latin1 && high) {
            try {
                String decoded = new String(trimmed.getBytes("ISO-8859-1"), "GBK");
                if (decoded.indexOf('\ufffd') < 0) {
                    return decoded.trim();
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        return trimmed;
    }

    /**
     * True when the text still looks undecodable: it holds the replacement character or C1 control
     * characters, or mostly characters of the U+00A0..U+00FF range.
     */
    public static boolean isGarbled(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int latinHigh = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\ufffd' || (c >= 0x80 && c < 0xa0)) {
                return true;
            }
            if (c >= 0xa0 && c <= 0xff) {
                latinHigh++;
            }
        }
        return latinHigh * 2 > text.length();
    }

    /**
     * Singer name for display and lookups: trimmed, null gives "".
     */
    public static String formatSingerName(String name) {
        return name == null ? "" : name.trim();
    }
}
