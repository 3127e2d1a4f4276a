/*
 * Keeps a target file paired with a ".ver" sidecar holding the integer from a version resource,
 * and rewrites both when the file is missing or the stored number differs. checkVersion compares
 * the resource integer with readStoredVersion, which falls back to 0 when the sidecar is missing,
 * empty or not a number. syncIfMounted starts a ResourceSyncThread only while AppUtils reports the
 * SD card mounted.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;

public final class ResourceVersionHelper {
    /**
     * 同步外部资源新版本
     */
    public static void syncIfMounted(Context context) {
        if (AppUtils.isSdCardMounted()) {
            new ResourceSyncThread(context).start();
        }
    }

    /**
     * Rewrites the target file when it is missing or when its stored version
     * differs from the version resource.
     */
    static void checkVersion(Context ctx, String targetFName, int versionId) {
        if (!FileUtils.exists(targetFName)) {
            writeVersion(ctx, targetFName, versionId);
        } else if (ctx.getResources().getInteger(versionId)
                != readStoredVersion(targetFName + ".ver")) {
            // Reached when the numbers differ, e.g. resource 3 against stored 2 deletes and
            // rewrites; a resource value of 0 matches a missing or broken sidecar, which also
            // reads as 0, so no rewrite happens.
            FileUtils.deleteFile(targetFName);
            writeVersion(ctx, targetFName, versionId);
        }
    }

    static void writeVersion(Context ctx, String targetFName, int versionId) {
        FileUtils.createFile(targetFName, 1);

        // The sidecar holds the version as decimal text, the form Integer.parseInt in
        // readStoredVersion expects back.
        byte[] buffer = String.valueOf(
                ctx.getResources().getInteger(versionId)).getBytes();

        String targetVFName = targetFName + ".ver";
        FileUtils.createFile(targetVFName, 1);

        FileUtils.writeFile(targetVFName, buffer);
    }

    private static int readStoredVersion(String targetVFName) {
        int storedVersion = 0;

        if (FileUtils.exists(targetVFName)) {
            byte[] buffer = FileUtils.readFile(targetVFName);
            try {
                if (buffer != null && buffer.length > 0) {
                    // Any parse failure, such as text that is not a number, is swallowed and
                    // leaves storedVersion at 0.
                    storedVersion = Integer.parseInt(new String(buffer));
                }
            } catch (Exception e) {
            }
        }

        return storedVersion;
    }
}
