/*
 * Fills a caller-supplied Singer from a singer-detail response: onResponse stores the body as
 * UTF-8 text, and a later onResult parses it. A null name on the Singer marks failure, which
 * SingerService.fetchSinger turns into a null return.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.Singer;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class SingerDetailParser implements ResponseHandler {
    private String responseText;
    final SingerService repository;

    public SingerDetailParser(SingerService singerService) {
        this.repository = singerService;
    }

    @Override
    public final void onResult(Object obj) {
        Singer singer = (Singer) obj;
        // If no text was stored, for example because onResponse never ran or received null, the
        // Singer is left unchanged.
        if (singer != null && !TextUtils.isEmpty(this.responseText)) {
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                if (jsonObject.getString("status") != null) {
                    if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {
                        singer.setName(null);
                    } else {
                        singer.setName(jsonObject.getString("singer"));
                        // The server's description field is stored as the image URL.
                        singer.setImageUrl(jsonObject.getString("description"));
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
