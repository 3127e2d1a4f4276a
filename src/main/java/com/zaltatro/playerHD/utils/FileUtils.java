package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * File helpers working on path strings. Apart from readStream, none of them throws: a failure
 * gives false or null.
 */
public final class FileUtils {
    /**
     * A downloaded m4a carries the hash of the song it was fetched for in a trailing MP4 "free" box
     * (players skip such boxes): 4-byte big-endian box size, "free", the marker, 32 hash characters.
     * The m4a's own MD5 differs from the song's hash, so computeHash reads the hash from here.
     */
    private static final String HASH_MARKER = "kghash";

    private static final int HASH_LENGTH = 32;

    private static final int HASH_BOX_SIZE = 8 + 6 + HASH_LENGTH;

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Mode 0 creates the file only when it is missing and keeps its content; mode 1 replaces it
     * with an empty file. Missing parent folders are created. True when the file exists afterwards.
     */
    public static boolean createFile(String path, int mode) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        try {
            if (mode == 1 && file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                makeParentDirs(file);
                file.createNewFile();
            }
        } catch (IOException e) {
            AppLog.error("create file failed: " + path);
        }
        return file.isFile();
    }

    /**
     * The whole file, or null when it is missing or cannot be read.
     */
    public static byte[] readFile(String path) {
        if (!exists(path)) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            return readStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return out.toByteArray();
    }

    /**
     * Replaces the file's content; null data leaves the file empty. Missing parent folders are
     * created.
     */
    public static boolean writeFile(String path, byte[] data) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        makeParentDirs(file);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (data != null) {
                out.write(data);
            }
            out.close();
            return true;
        } catch (IOException e) {
            closeQuietly(out);
            return false;
        }
    }

    /**
     * Null when the file is missing or cannot be opened. The caller closes the stream.
     */
    public static InputStream openInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Deletes a file, or a folder with everything below it.
     */
    public static boolean deleteRecursively(String path) {
        return !TextUtils.isEmpty(path) && deleteTree(new File(path));
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /**
     * Moves the file; an existing target is replaced. False when the move fails, for example across
     * storage volumes.
     */
    public static boolean rename(String from, String to) {
        if (!exists(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        makeParentDirs(target);
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    /**
     * Copies the file; an existing target is replaced. A failed copy removes the partial target.
     */
    public static boolean copyFile(String from, String to) {
        if (!exists(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        makeParentDirs(target);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            closeQuietly(out);
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A missing or empty file is invalid.
     */
    public static boolean isInvalid(String path) {
        return !exists(path) || new File(path).length() == 0;
    }

    /**
     * The hash of the song the file holds: the one stored by repair when present, otherwise the
     * MD5 of the file (lowercase hex, null when it cannot be read).
     */
    public static String computeHash(String path) {
        String hash = readStoredHash(path);
        if (hash != null) {
            return hash;
        }
        return Md5Utils.getInstance().hashFile(new File(path));
    }

    /**
     * True for an existing, non-empty file that does not carry a song hash yet.
     */
    public static boolean needsRepair(String path) {
        return !isInvalid(path) && readStoredHash(path) == null;
    }

    /**
     * Appends the song hash box to the file. Only a 32-character hash is stored, and only once.
     */
    public static void repair(String path, String hash) {
        if (hash == null || hash.length() != HASH_LENGTH || !needsRepair(path)) {
            return;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "rw");
            file.seek(file.length());
            file.writeInt(HASH_BOX_SIZE);
            file.write("free".getBytes("US-ASCII"));
            file.write(HASH_MARKER.getBytes("US-ASCII"));
            file.write(hash.getBytes("US-ASCII"));
        } catch (IOException e) {
            AppLog.error("repair failed: " + path);
        } finally {
            closeQuietly(file);
        }
    }

    private static String readStoredHash(String path) {
        if (!exists(path)) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            long length = file.length();
            if (length < HASH_BOX_SIZE) {
                return null;
            }
            file.seek(length - HASH_BOX_SIZE);
            byte[] box = new byte[HASH_BOX_SIZE];
            file.readFully(box);
            String text = new String(box, 4, HASH_BOX_SIZE - 4, "US-ASCII");
            int size = ((box[0] & 0xff) << 24) | ((box[1] & 0xff) << 16) | ((box[2] & 0xff) << 8) | (box[3] & 0xff);
            if (size != HASH_BOX_SIZE || !text.startsWith("free" + HASH_MARKER)) {
                return null;
            }
            return text.substring(4 + HASH_MARKER.length());
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(file);
        }
    }

    /**
     * Closes the stream or file if there is one; a failure to close is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static void makeParentDirs(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
