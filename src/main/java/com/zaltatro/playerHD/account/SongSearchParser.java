/*
 * Parses a song-search JSON response into a SearchResult and also reports search statistics. As a
 * StateListener, it records a start time in onStart and an end time on HTTP 200 or 206, and
 * onFinish submits the elapsed time as a background task. As a ResponseHandler, it stores the body
 * as UTF-8 text and submits a received-or-not task; onResult then builds the entries. The
 * constructor's searchType decides whether singer and section-header entries are added.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.statistics.SearchSongPercentTask;
import com.zaltatro.statistics.SearchSongTimeTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SongSearchParser implements StateListener, ResponseHandler {
    /**
     * Stays 0 unless a 200 or 206 state arrives. In that case, once onStart has run, the
     * difference in onFinish is negative and nothing is reported.
     */
    public long endTime;
    public long startTime;
    private String responseText;
    private int searchType;

    public SongSearchParser(int i) {
        this.searchType = i;
    }

    public final void parseResult(SearchResult searchResult) {
        if (searchResult != null && !TextUtils.isEmpty(this.responseText)) {  //如果请求解析的返回数据不为NULL
            try {
                JSONArray jsonArray;
                JSONObject jsonObject = new JSONObject(this.responseText);
                if (jsonObject.getString("status") != null && "1".equalsIgnoreCase(jsonObject.getString("status"))) {//如果请求状态不为NULL同时该状态为1
                    ArrayList arrayList = new ArrayList();
                    //如果搜索的TYPE类型为1
                    if (this.searchType == 1) {
                        // For type 1, the first singerdata entry becomes a header entry (item type
                        // 1) followed by a singer entry of type 2. The singerid arrives as a
                        // string and is parsed through Long, so "123" gives 123.
                        jsonArray = jsonObject.getJSONArray("singerdata");  //返回singerdata的所有数组数据
                        if (jsonArray.length() > 0) {
                            KGSong song = new KGSong();
                            song.setDisplayName(jsonArray.getJSONObject(0).getString("singer"));  //得到歌手名字
                            song.setArtistId(Long.valueOf(jsonArray.getJSONObject(0).getString("singerid")).intValue());  //得到歌手ID
                            song.setType(2);
                            KGSong song2 = new KGSong();
                            song2.setDisplayName("歌手");
                            song2.setItemType(1);
                            arrayList.add(song2);
                            arrayList.add(song);
                        }
                    }

                    searchResult.setSongCount(jsonObject.getInt("songcount"));
                    jsonArray = jsonObject.getJSONArray("songdata");  //返回songdata所有数组信息
                    int length = jsonArray.length();
                    long currentTimeMillis;
                    // The list, including any singer entries added above, is handed to the result
                    // only inside this branch. An empty songdata array therefore adds nothing, not
                    // even the singer entries.
                    if (length > 0) {  //如果歌曲数组数量大于0
                        currentTimeMillis = System.currentTimeMillis();
                        for (int i = 0; i < length; i++) {
                            KGSong song1 = new KGSong();
                            JSONObject item = jsonArray.getJSONObject(i);
                            song1.setDisplayName(item.getString("filename"));  //歌曲名
                            song1.setHash(item.getString("hash"));  //hash值
                            song1.setOwner(item.getLong("owner"));
                            song1.setFileSize(item.getLong("size"));  //歌曲实际文件大小
                            song1.setBitrateQuality(item.getInt("bitrate"));  //比特率
                            song1.setExtName(item.getString("extname"));  //文件格式名称
                            // timelength is in seconds: 240 gives a duration of 240000 ms.
                            song1.setDuration(item.getLong("timelength") * 1000);  //歌曲时间长
                            song1.setNewFlag(item.getInt("isnew"));  //是否新歌
                            if (item.getInt("m4asize") > 0) {  //返回文件流大小
                                song1.setQualityCode(item.getInt("m4asize"));
                            } else if (item.getLong("timelength") > 0) {
                                song1.setQualityCode(((int) item.getLong("timelength")) * 1024 * 4);
                            }
                            song1.setType(1);
                            // For type 1, a second header (item type 3) is placed before the first
                            // song. The order is then singer header, singer, song header, songs.
                            if (this.searchType == 1 && i == 0) {  //如果搜索类型为1同时为第一首歌的时候
                                KGSong song3 = new KGSong();
                                song3.setDisplayName("网络歌曲");
                                song3.setItemType(3);
                                arrayList.add(song3);
                            }
                            arrayList.add(song1);
                        }
                        searchResult.addSongs(arrayList);
                        // Logs, under the "search" tag, the milliseconds spent building the song
                        // entries.
                        AppLog.debugWithTag("search", "数据解析：" + (System.currentTimeMillis() - currentTimeMillis));
                    }
                }
            } catch (Exception e) {
                // addSongs ignores null, so on failure any earlier entries stay in place, along
                // with a song count that may already have been set.
                searchResult.addSongs(null);
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        parseResult((SearchResult) obj);
    }

    @Override
    public final void onResponse(byte[] bytes) {
        boolean received = true;
        if (bytes != null) {
            try {
                this.responseText = new String(bytes, "UTF-8");  //将返回的byte数组数据转化为字符串
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (bytes == null) {
            received = false;
        }
        // The statistics task receives 1 when a body arrived and 2 when the body was null.
        BackgroundRunner.runInBackground(new SearchSongPercentTask(KugouApplicationHD.getContext(), received ? 1 : 2));
    }

    @Override
    public final void onStateChanged(int i) {
        // Both 200 and 206 count as the response arriving. Each such call overwrites the end time
        // with the current time.
        if (i == 200 || i == 206) {
            this.endTime = System.currentTimeMillis();  //获得当前时间戳
        }
    }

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
        if (this.endTime - this.startTime > 0) {
            BackgroundRunner.runInBackground(new SearchSongTimeTask(KugouApplicationHD.getContext(), this.endTime - this.startTime));
        }
    }
}
