/*
 * Keeps a list of file names whose scan did not complete. The constructor seeds the list from
 * AppUtils.getScanLogPaths, then reads a private scan.log left by an earlier run, adds its name if
 * new, writes the whole list out and deletes scan.log. recordFailedPath overwrites scan.log with a
 * file name and onScanFinished deletes it, so a name survives only when a scan ends without
 * onScanFinished. isFailed then checks names against the list.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;

import com.zaltatro.playerHD.config.StoragePaths;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public final class ScanFailureLog {
    private Context context;
    private List failedPaths;

    public ScanFailureLog(Context context) {
        this.context = context;
        this.failedPaths = AppUtils.getScanLogPaths();
        try {
            // A scan.log left behind names the file whose scan did not finish
            File logFile = this.context.getFileStreamPath("scan.log");
            if (logFile.exists()) {
                InputStream fis = this.context
                        .openFileInput("scan.log");
                // The whole file is taken in one read sized from its length; its bytes are the
                // bare file name written by recordFailedPath, decoded with the default charset.
                byte[] buffer = new byte[(int) logFile.length()];
                fis.read(buffer);
                String base64Str = new String(buffer);
                AppLog.info("failed path in file: " + base64Str);
                if (!base64Str.equals("")) {
                    if (!failedPaths.contains(base64Str)) {
                        failedPaths.add(base64Str);
                        writeFailedPaths(failedPaths);
                    }
                }
                fis.close();
                this.context.deleteFile("scan.log");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void writeFailedPaths(List pathList) {
        StringBuilder pathStr = new StringBuilder();
        if (pathList.size() > 0) {
            Iterator iterator = pathList.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                pathStr.append(path + ":");
            }
            // Drops the trailing colon, so names a and b become a:b; an empty list writes an empty
            // string.
            pathStr.deleteCharAt(pathStr.length() - 1);
        }
        Context context = this.context;
        String string = pathStr.toString();
        // The joined list goes to scan.log under StoragePaths.logDir, a different file from the
        // private scan.log read in the constructor.
        String logPath = StoragePaths.logDir + "scan.log";
        FileUtils.createFile(logPath, 0);
        FileUtils.writeFile(StoragePaths.logDir
                + "scan.log", string.getBytes());
    }

    public final void onScanFinished() {
        AppLog.info( "scan finished" );
        this.context.deleteFile("scan.log");
    }

    public final boolean isFailed(String string) {
        // Only the part after the last slash is compared, so /sdcard/music/a.mp3 checks a.mp3; a
        // path with no slash is used whole.
        String token = string.substring(string.lastIndexOf("/") + 1,
                string.length());
        return failedPaths.contains(token);
    }

    public final void recordFailedPath(String path) {
        try {
            // Mode 0 is MODE_PRIVATE, which replaces any earlier content, so the file holds only
            // the latest name.
            OutputStream fos = context.openFileOutput(
                    "scan.log", 0);
            path = path.substring(path.lastIndexOf("/") + 1, path.length());
            fos.write(path.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
