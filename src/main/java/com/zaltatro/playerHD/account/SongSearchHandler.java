/*
 * Parses a song search reply straight into the owning SongSearchTask. Each usable entry becomes a
 * SongInfo appended to task.results. task.finished is set to true when the reply is empty, has
 * status "0", has a record count of 0, or fails to parse. onResult does nothing, so all output
 * reaches the caller through the task's shared fields.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌曲搜索응답데이터Parser기
 * 
 */
final class SongSearchHandler implements ResponseHandler {
    final SongSearchTask task;
    private String json;

    SongSearchHandler(SongSearchTask task) {
        this.task = task;
    }

    /**
     * JSON형태로 반환된 歌曲数据Parse
     * 
     */
    @Override
    public final void onResponse(byte[] data) {

        try {
            // A null data array throws NullPointerException here; this catch does not take it, so
            // it reaches the caller of onResponse.
            this.json = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if ((this.json == null) || (this.json.length() <= 0)) {
            this.task.finished = true;
        } else {
            try {
                JSONObject realJSON = new JSONObject(this.json);

                // Only the exact string "0" marks failure; any other status goes on to the record
                // count.
                if ("0".equals(realJSON.getString("status"))) {
                    this.task.finished = true;
                } else {
                    int recordCount = realJSON.getInt("recordcount");
                    if (recordCount == 0) {
                        this.task.finished = true;
                    } else {

                        // The value is not kept, but a missing "default" key throws, and the catch
                        // then sets finished.
                        realJSON.getString("default");
                        JSONArray songArray = new JSONArray(realJSON.getString("data"));
                        int size = songArray.length();

                        if (size > 0) {
                            int i = 0;
                            while (i < size) {
                                SongInfo account = new SongInfo();
                                JSONObject item = songArray.getJSONObject(i);

                                String kidstr = item.getString("kid");
                                // Entries with no kid, or with the literal text null, are skipped
                                // without adding anything.
                                if ((TextUtils.isEmpty(kidstr)) || (kidstr.equalsIgnoreCase("null"))) {
                                    // 跳过这个
                                } else {
                                    // Integer.valueOf limits ids to the int range. A larger or
                                    // non-numeric kid throws, which ends the loop with finished
                                    // set, while entries added earlier stay in results.
                                    account.setSongId(Integer.valueOf(kidstr).intValue());

                                    String uidstr = item.getString("uid");
                                    // The user id, time length and grade are optional; each is set
                                    // only when its text is present and not the literal null.
                                    if ((!TextUtils.isEmpty(uidstr)) && (!uidstr.equalsIgnoreCase("null"))) {
                                        account.setUserId(Integer.valueOf(uidstr).intValue());
                                    }

                                    account.setSinger(item.getString("singer"));
                                    account.setSongName(item.getString("song"));

                                    String timelen = item.getString("timelength");
                                    if ((!TextUtils.isEmpty(timelen)) && (!timelen.equalsIgnoreCase("null"))) {
                                        account.setTimeLength(Integer.valueOf(timelen).intValue());
                                    }

                                    String gradestr = item.getString("grade");
                                    if ((!TextUtils.isEmpty(gradestr)) && (!gradestr.equalsIgnoreCase("null"))) {
                                        account.setGrade(Integer.valueOf(gradestr).intValue());
                                    }

                                    // Appending to the task's list means results build up if
                                    // onResponse runs more than once.
                                    this.task.results.add(account);
                                }
                                i++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error marks the search finished; entries added before the error
                // remain.
                this.task.finished = true;
            }

        }
    }

    @Override
    public final void onResult(Object paramObject) {
    }

}
