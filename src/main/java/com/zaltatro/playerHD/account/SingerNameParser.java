/*
 * Looks up a singer by name. onResponse stores the body as UTF-8 text; when the status is "1",
 * onResult copies the name, the description (as image URL) and the numeric id onto the caller's
 * Singer. Any other status, or a parse error, leaves the name null, which
 * SingerService.fetchSingerByName reports as null.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.Singer;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class SingerNameParser implements ResponseHandler {
    private String responseText;
    final SingerService repository;

    public SingerNameParser(SingerService singerService) {
        this.repository = singerService;
    }

    @Override
    public final void onResult(Object obj) {
        Singer singer = (Singer) obj;
        if (singer != null && !TextUtils.isEmpty(this.responseText)) {  //如果返回的数据不为空
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                if (jsonObject.getString("status") != null) {  //如果返回status不为空
                    if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {//假如请求状态不为1，就将对象设置为NULL
                        singer.setName(null);
                    } else if (jsonObject.getString("singerid") != null) {
                        singer.setName(jsonObject.getString("singer"));  //获取返回数据里面的歌手名称
                        singer.setImageUrl(jsonObject.getString("description"));  //获取歌手描述信息
                        singer.setId(jsonObject.getInt("singerid"));  //获取歌手ID
                    }
                }
            } catch (Exception e) {
                singer.setName(null);
            }
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        if (bytes != null) {
            try {
                this.responseText = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }
}
