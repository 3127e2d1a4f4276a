/*
 * Listens to a song-list download, parses its JSON into KGSong objects in a SongListResult, and
 * reports statistics. onStart records a start time, and onStateChanged records the end time on
 * status 200 or 206. onFinish then queues a NetSongTimeTask with the elapsed milliseconds.
 * onResponse keeps the body as UTF-8 text and queues a NetSongPercentTask with 1 when there was
 * data and 2 when there was none. onResult parses the kept text into the result object passed in.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.statistics.NetSongPercentTask;
import com.zaltatro.statistics.NetSongTimeTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SongFetcher implements StateListener, ResponseHandler {
    private String responseText;
    private long startTime;
    /**
     * Stays 0 until a 200 or 206 state arrives; after onStart, an unset end time makes the
     * difference negative, so no timing is reported.
     */
    private long endTime;

    @Override
    public final void onStart() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onFinish() {
        // Example: a start of 1000 and an end of 1450 give 450 ms, which is reported; zero or
        // negative values are not.
        long time = this.endTime - this.startTime;
        if (time > 0L) {
            NetSongTimeTask task = new NetSongTimeTask(KugouApplicationHD.getContext(), time);
            BackgroundRunner.runInBackground(task);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        // Every state other than 200 and 206 returns early. Those two fall out of the switch and
        // stamp endTime, so the last such state wins.
        switch (state) {
            default:
                return;
            case 200:
            case 206:
        }
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public final void onResponse(byte[] data) {
        // 1 - 有数据, 2 - 无数据
        int resultCode = 1;
        // A failed decode leaves responseText unchanged but still reports 1.
        if ((data != null) && (data.length > 0)) {
            try {
                this.responseText = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        } else {
            resultCode = 2;
        }
        NetSongPercentTask task = new NetSongPercentTask(KugouApplicationHD.getContext(), resultCode);
        BackgroundRunner.runInBackground(task);
    }

    @Override
    public final void onResult(Object param) {
        SongListResult result = (SongListResult) param;
        if (result != null) {
            boolean localEmpty = TextUtils.isEmpty(this.responseText);

            if (!localEmpty) {
                try {
                    JSONObject root = new JSONObject(this.responseText);
                    // The record count is stored whenever a status exists, even when it is not
                    // "1"; a missing "recordcount" throws and skips the rest.
                    if (root.getString("status") != null) {
                        result.setRecordCount(root.getInt("recordcount"));
                        if ("1".equalsIgnoreCase(root.getString("status"))) {
                            ArrayList songs = new ArrayList();
                            JSONArray songArray = root.getJSONArray("data");
                            if (songArray != null) {

                                int size = songArray.length();
                                // Used only to log how long the parse took.
                                long start = System.currentTimeMillis();

                                for (int i = 0; i < size; i++) {
                                    JSONObject item = songArray.getJSONObject(i);

                                    KGSong song = new KGSong();
                                    song.setDisplayName(item.getString("filename"));
                                    song.setFileSize(item.getLong("size"));
                                    song.setHash(item.getString("hash"));
                                    song.setBitrateQuality(item.getInt("bitrate"));
                                    song.setQualityCode(item.getInt("m4asize"));
                                    song.setExtName(item.getString("extname")); 
                                    // Scaled by 1000: a timelength of 215 becomes 215000.
                                    song.setDuration(item.getLong("timelength") * 1000L);
                                    song.setType(1);// 1--표현 网络歌曲

                                    songs.add(song);
                                }
                                // Set only after every item has parsed. A bad item throws into the
                                // empty catch, leaving the songs as they were even though the
                                // record count may already be set.
                                result.setSongs(songs);
                                AppLog.debugWithTag("netsong", "数据解析："
                                        + (System.currentTimeMillis() - start));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
