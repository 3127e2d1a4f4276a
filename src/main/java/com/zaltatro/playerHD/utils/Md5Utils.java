/*
 * Computes the lowercase hex MD5 of a file through one shared instance and one shared
 * MessageDigest. getInstance must run first because it creates the digest that digestStream uses.
 * hashFile clears the cancel flag; digestStream then reads the file in chunks, checks the flag
 * between chunks and hex-encodes the result. A cancel() call from another thread can stop a
 * running hash, which then returns the empty string.
 */
package com.zaltatro.playerHD.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    /** 生成自身用 */
    private static Md5Utils instance = null;
    /** 摘要对象 */
    private static MessageDigest digest = null;

    /** 数字字符数组 */
    private char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static volatile boolean cancelled;

    /**
     * 获取Md5Utils对象。
     *
     * @return
     */
    public static synchronized Md5Utils getInstance() {
        /** 确保只有一个対象 */
        if (instance == null) {
            instance = new Md5Utils();
        }
        // If MD5 is unavailable, the error is only logged and digest stays null, so the next call
        // tries again.
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (final NoSuchAlgorithmException e) {
                AppLog.error(e.toString());
            }
        }
        return instance;
    }

    private String digestStream(InputStream stream) {
        byte[] data = new byte[1024];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(stream, 8192);
            // 清除上次中断留下的摘要状态
            digest.reset();
            int n = 0;
            // read returns -1 at end of stream, which ends the loop. A cancel seen here returns
            // before the digest is finished.
            while ((n = bufferedInputStream.read(data)) > 0) {
                if (cancelled) {
                    return "";
                }
                digest.update(data, 0, n);
            }
            bufferedInputStream.close();
            return toHex(digest.digest());
        } catch (Exception e) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception ce) {
                    AppLog.error(ce.toString());
                }
            }
            AppLog.error(e.toString());
        }
        return null;
    }

    /**
     * 从byte数组到十六进制字符串。
     *
     * @param b
     * @return
     */
    private String toHex(byte[] b) {
        // Each byte becomes two digits, high nibble first, so (byte) 0xAB gives "ab".
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Cancel the operation.
     */
    public static void cancel() {
        cancelled = true;
    }

    /**
     * Digest the given file.
     *
     * @param f
     * @return The file's MD5 digest as a hex string.
     */
    public final String hashFile(File f) {
        InputStream is = null;
        String hash = null;
        try {
            is = new FileInputStream(f);
            // Cleared before each hash so that a cancel from an earlier run does not stop this
            // one. A file that cannot be opened makes the method return null.
            cancelled = false;
            hash = digestStream(is);
            is.close();
        } catch (Exception e) {
            hash = null;
        }
        return hash;
    }
}
