package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

/**
 * Tells the audio files the player handles apart by their extension: the same eight extensions
 * the scan screens collect (mp3, m4a, wma, ogg, aac, wav, ape, flac).
 */
public final class MediaPathChecker {
    private static final String[] extensions = { "mp3", "m4a", "wma", "ogg", "aac", "wav", "ape", "flac" };

    private static final String[] mimeTypes = { "audio/mpeg", "audio/mp4", "audio/x-ms-wma", "audio/ogg",
            "audio/aac", "audio/x-wav", "audio/ape", "audio/flac" };

    /**
     * Mime type for the path's extension, ignoring case: "a/b.MP3" gives "audio/mpeg". An unknown
     * or missing extension gives "".
     */
    public static String getMimeType(String path) {
        int index = indexOfExtension(path);
        return index < 0 ? "" : mimeTypes[index];
    }

    /**
     * True for a non-empty path that ends in one of the audio extensions.
     */
    public static boolean isValidPath(String path) {
        return indexOfExtension(path) >= 0;
    }

    private static int indexOfExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        int dot = path.lastIndexOf('.');
        // A dot inside a folder name is not an extension.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return -1;
        }
        String ext = path.substring(dot + 1).toLowerCase();
        for (int i = 0; i < extensions.length; i++) {
            if (extensions[i].equals(ext)) {
                return i;
            }
        }
        return -1;
    }
}
