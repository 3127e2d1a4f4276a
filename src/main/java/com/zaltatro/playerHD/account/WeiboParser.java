/*
 * Parses a singer's post list into ItemHolder rows on a caller-supplied ItemList. onResponse
 * stores the body as UTF-8 text, and onResult fills the list. The items field carries the outcome:
 * filled for status "1", an empty list when the server reports "Not found", and null for any other
 * error or parse failure. SingerService.fetchWeibo returns the list unless items is null.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.ItemHolder;
import com.zaltatro.playerHD.entity.ItemList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeiboParser implements ResponseHandler {
    private String responseText;
    final SingerService repository;

    public WeiboParser(SingerService singerService) {
        this.repository = singerService;
    }

    @Override
    public final void onResult(Object obj) {
        ItemList itemList = (ItemList) obj;
        if (itemList != null && !TextUtils.isEmpty(this.responseText)) {
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);

                String str;
                if (jsonObject.getString("status") != null) {
                    if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {
                        // A response with a status other than "1" and no error field throws here
                        // and ends in the catch, which sets items to null.
                        if (jsonObject.getString("error").equals("Not found")) {
                            itemList.setItems(new ArrayList(0));
                        } else {
                            itemList.setItems(null);
                        }
                    } else {
                        // A from value of 1 selects one fixed source label and any other value
                        // selects the other. Every row gets the same label as its title.
                        if (jsonObject.getInt("from") == 1) {
                            str = "来自新浪微博";
                        } else {
                            str = "来自腾讯微博";
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int length = jsonArray.length();
                        ArrayList arrayList = new ArrayList(length);
                        // Each row uses publishtime as its subtitle and content as its detail. If
                        // any entry lacks either key, the whole list becomes null.
                        for (int i = 0; i < length; i++) {
                            ItemHolder itemHolder = new ItemHolder(Objects.requireNonNull(itemList));
                            JSONObject item = jsonArray.getJSONObject(i);
                            itemHolder.setTitle(str);
                            itemHolder.setSubtitle(item.getString("publishtime"));
                            itemHolder.setDetail(item.getString("content"));
                            arrayList.add(itemHolder);
                        }
                        itemList.setItems(arrayList);
                    }
                }
            } catch (Exception e) {
                itemList.setItems(null);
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
