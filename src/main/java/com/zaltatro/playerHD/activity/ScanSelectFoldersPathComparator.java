package com.zaltatro.playerHD.activity;

import java.io.File;
import java.util.Comparator;

final class ScanSelectFoldersPathComparator implements Comparator<Object> {
    final ScanSelectFoldersActivity activity;

    ScanSelectFoldersPathComparator(ScanSelectFoldersActivity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are paths. Folders come before song files, and each group is ordered by
     * name ignoring case, e.g. "Music", "ringtones", "a.mp3", "B.mp3".
     */
    @Override
    public final int compare(Object path1, Object path2) {
        File f1 = new File((String) path1);
        File f2 = new File((String) path2);
        boolean isDir1 = f1.isDirectory();
        boolean isDir2 = f2.isDirectory();
        if (isDir1 != isDir2) {
            return isDir1 ? -1 : 1;
        }
        return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
    }
}
