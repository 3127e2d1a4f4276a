/*
 * Detects NEON support by reading /proc/cpuinfo through a shell cat and searching the first line
 * whose key contains "Features" for "neon", ignoring case.
 */
package com.zaltatro.playerHD.core;

public final class CpuFeatureDetector {
    /**
     * Only the first matching line is checked; output that is empty or has no Features line gives
     * false.
     */
    public static boolean hasNeon() {
        boolean result = false;
        String[] lines = readCpuInfo().split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(":")) {
                // A limit of -1 keeps trailing empty fields, so pairs[1] exists whenever the line
                // contains a colon.
                String[] pairs = lines[i].split(":", -1);
                if (pairs[0].contains("Features")) {
                    result = pairs[1].trim().toLowerCase().contains("neon");
                    break;
                }
            }
        }
        return result;
    }

    private static String readCpuInfo() {
        String result = new ShellCommandRunner().runCommand(new String[]{"/system/bin/cat", "/proc/cpuinfo"}, "/system/bin/");
        return result;
    }
}
