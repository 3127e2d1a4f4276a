/*
 * Parses a singer-list JSON response into a SingerListResult. onResponse keeps a non-empty body as
 * UTF-8 text, and onResult (or parseSingerList called directly) reads it. The outcome is encoded
 * in the singers field: an empty list for a status other than "1", a filled list on success, and
 * null when parsing throws.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.Singer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//解析服务器端返回的歌手列表
public final class SingerListParser implements ResponseHandler {
    private String responseText;

    public final void parseSingerList(SingerListResult singerListResult) {
        if (singerListResult != null && !TextUtils.isEmpty(this.responseText)) {  //如果请求返回不为空
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                if (jsonObject.getString("status") != null) {  //请求状态不为NULL
                    if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {  //请求状态不为1
                        singerListResult.setSingers(new ArrayList());
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");  //获取歌手数据信息
                    // The total is set before the data array is read, so it stays set even if a
                    // later item fails and singers ends up null.
                    singerListResult.setTotalCount(jsonObject.getInt("recordcount"));  //获得歌手records数量信息
                    if (jsonArray != null) {
                        ArrayList arrayList = new ArrayList();
                        // Every item must carry singerid, singer and songcount. A single missing
                        // key throws and discards the whole page, not just that item.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            Singer singer = new Singer();
                            singer.setId(item.getInt("singerid"));
                            singer.setName(item.getString("singer"));
                            singer.setSongCount(item.getInt("songcount"));
                            arrayList.add(singer);
                        }
                        singerListResult.setSingers(arrayList);
                    }
                }
            } catch (Exception e) {
                singerListResult.setSingers(null);
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        parseSingerList((SingerListResult) obj);
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // Empty bodies are ignored, so any text stored by an earlier onResponse on this instance
        // stays in place.
        if (bytes != null && bytes.length > 0) {
            try {
                this.responseText = new String(bytes, "UTF-8");
            } catch (Exception e) {
            }
        }
    }
}
