/*
 * Parses a JSON reply that maps each requested file hash to an address, size and bit rate, and
 * publishes the playable entries in the application-wide cache URL map. The constructor splits a
 * comma-separated hash list and keeps a save directory. onResponse does all the work and onResult
 * does nothing. Each kept AudioSource carries the save directory in its artist field and the hash
 * in its title, and is keyed by DownloadManager.buildTaskKey(hash, saveDir).
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.utils.AppLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 缓存连接地址应答
 * 
 */
public final class CacheUrlParser implements ResponseHandler {
    /**
     * Hashes looked up in the reply's data object, in the order given; each is also part of a map
     * key.
     */
    private String[] fileHashes;
    private String saveDir;
    private byte[] bytes;

    /**
     * 생성함
     * 
     * @param urlstr
     *            인터페이스返回的key组(用逗号分隔)
     * @param savedir
     *            保存的路径
     */
    public CacheUrlParser(String urlstr, String savedir) {

        // A null or empty list gives a zero-length array, so onResponse never builds or publishes
        // a map. Example: "a,b" gives the two hashes a and b.
        if (!TextUtils.isEmpty(urlstr)) {
            this.fileHashes = urlstr.split(",");
        } else {
            this.fileHashes = new String[0];
        }

        this.saveDir = savedir;
    }

    @Override
    public final void onResponse(byte[] data) {
        bytes = data;
        if ((this.bytes != null) && (this.bytes.length > 0)) {
            // Decoded with the platform default charset.
            String mvstr = new String(this.bytes);
            try {
                JSONObject json = new JSONObject(mvstr);
                // org.json getString throws when the key is missing, so a reply without "status"
                // ends in the outer catch; only a status of "1" goes on.
                if ((json.getString("status") != null)
                        && ("1".equalsIgnoreCase(json.getString("status")))) {
                    json = json.getJSONObject("data");
                    int mvCount = this.fileHashes.length;
                    if (mvCount != 0) {
                        HashMap mvMap = new HashMap();
                        for (int i = 0; i < mvCount; i++) {
                            JSONObject item = null;
                            try {
                                // A hash missing from "data" throws here and is skipped, so one
                                // absent entry does not stop the rest.
                                item = json.getJSONObject(this.fileHashes[i]);
                                if (item == null) {
                                    continue;
                                }
                            } catch (Exception e) {
                                continue;
                            }

                            AudioSource mv = new AudioSource();
                            if (item.getString("url") != null) {
                                String mvurl = item.getString("url");
                                // Removes every backslash character, so a\/b becomes a/b.
                                mvurl = mvurl.replace("\\", "");
                                mv.setUrl(mvurl);
                            }

                            if (item.getString("fileSize") != null) {
                                // A missing or non-numeric size throws outside the inner try,
                                // which ends the whole loop in the outer catch, and then no map is
                                // published.
                                mv.setFileSize(Integer.parseInt(item.getString("fileSize")));
                            }

                            if (item.getString("bitRate") != null) {
                                mv.setBitrate(Integer.parseInt(item.getString("bitRate")));
                            }
                            // Only playable sources go into the map.
                            if (mv.isPlayable()) {
                                mv.setArtist(this.saveDir);
                                mv.setTitle(this.fileHashes[i]);
                                AppLog.debugWithTag("cacheUrl", "缓冲好的地址：" + mv.getUrl());
                                mvMap.put(DownloadManager.buildTaskKey(this.fileHashes[i],
                                        this.saveDir), mv);
                            }
                        }
                        // Runs once after the loop, even when no entry was kept, in which case an
                        // empty map is published.
                        KugouApplicationHD.setCacheUrlMap(mvMap);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing; the parsed data is published from onResponse.
     */
    @Override
    public final void onResult(Object paramObject) {
    }
}
