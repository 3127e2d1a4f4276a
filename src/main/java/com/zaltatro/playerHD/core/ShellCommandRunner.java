/*
 * Runs an external command and returns everything it printed as one string.
 */
package com.zaltatro.playerHD.core;

import java.io.File;
import java.io.InputStream;

public final class ShellCommandRunner {
    /**
     * Synchronized, so one instance runs one command at a time. A null dir keeps the current
     * working directory.
     */
    public final synchronized String runCommand(String[] commandArray, String dir) {
        String buffer = "";
        byte[] buf = new byte[1024];
        try {
            ProcessBuilder pb = new ProcessBuilder(commandArray);
            if (dir != null) {
                pb.directory(new File(dir));
            }
            // Merging stderr into stdout lets one stream be read to its end without the process
            // blocking on a full error pipe.
            pb.redirectErrorStream(true);
            Process process = pb.start();
            InputStream in = process.getInputStream();
            try {
                int count;
                // Reads in 1024-byte blocks and decodes each block with the default charset.
                while ((count = in.read(buf)) != -1) {
                    buffer = new StringBuilder(String.valueOf(buffer)).append(new String(buf, 0, count)).toString();
                }
                process.waitFor();
            } finally {
                // The stream is always closed and the process destroyed, even when reading fails.
                in.close();
                process.destroy();
            }
        } catch (Exception e) {
            // On any failure, the output collected so far is returned, which may be empty.
            e.printStackTrace();
        }
        return buffer;
    }
}
