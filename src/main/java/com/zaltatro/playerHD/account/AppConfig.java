package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.AppLog;

import java.io.File;
import java.util.Hashtable;

/**
 * Updates the singer library: a plain-text list, the singer count on the first line and one
 * singer name on each following line. SongTitleParser reads it to tell singers from titles and
 * falls back to the bundled list while the file is missing.
 */
public final class AppConfig {
    /**
     * The singer library file that SongTitleParser reads.
     */
    public static final String SINGERS_FILE_PATH = StoragePaths.appDir + ".singer/singers";

    /**
     * The file CacheFileWriter replaces with each downloaded list: the same file the parser reads.
     */
    static final String filePath = SINGERS_FILE_PATH;

    /**
     * Fetches the list (singer URL, cmd 107) on the calling thread and writes it over the file. A
     * failed or empty download leaves the old file as it was.
     */
    public final void update() {
        // Only the folder is made here; the file itself appears once a list has arrived, so a
        // failed download never leaves an empty file in place of the bundled list.
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Hashtable params = new Hashtable();
        // ParamsRequest appends the values as they are, so they are kept as strings.
        params.put("cmd", "107");
        ParamsRequest request = new ParamsRequest(this, params);
        ResponseHandler writer = new CacheFileWriter(this);
        try {
            RequestManager requestManager = RequestManager.getInstance();
            requestManager.prepare();
            requestManager.execute(request, writer);
        } catch (Exception e) {
            AppLog.debug("singer library update failed: " + e.getMessage());
        }
    }
}
