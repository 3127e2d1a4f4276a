/*
 * Turns a JSON list into PlaylistInfo objects stored in an ItemListResult, together with the root
 * "showtype". onResponse keeps the body as UTF-8 text, and onResult, called afterwards with the
 * result object, parses it. Several values land in fields of other names: "sign" becomes the track
 * count, "cnum" the create time, "singer" the cover URL, the reformatted "mtime" the description
 * and the image address the creator.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.DateUtils2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListParser implements ResponseHandler {
    /**
     * Stays null when the body is empty or decoding fails, which makes onResult do nothing.
     */
    private String response;
    private Context context;

    public ItemListParser(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(byte[] data) {
        if ((data != null) && (data.length > 0)) {
            try {
                this.response = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    @Override
    public final void onResult(Object param) {
        ItemListResult result = (ItemListResult) param;
        // With a null result or no text nothing is set, so the result keeps its earlier values.
        if ((result != null) && (!TextUtils.isEmpty(this.response))) {
            try {
                JSONObject root = new JSONObject(this.response);
                if ((root.getString("status") != null)
                        && ("1".equalsIgnoreCase(root.getString("status")))) {
                    JSONArray songArray = root.getJSONArray("data");
                    if (songArray != null) {
                        ArrayList linst = new ArrayList();
                        int size = songArray.length();
                        for (int i = 0; i < size; i++) {
                            PlaylistInfo playlist = new PlaylistInfo();
                            JSONObject item = songArray.getJSONObject(i);

                            playlist.setPlaylistId(item.getInt("cid"));
                            playlist.setTrackCount(item.getInt("sign"));
                            playlist.setCreateTime(item.getInt("cnum"));
                            playlist.setCoverUrl(item.getString("singer"));
                            playlist.setName(item.getString("cname"));

                            playlist.setDescription(DateUtils2.reformatDate(
                                    item.getString("mtime"), "yyyy-MM-dd"));

                            String imgurl = item.getString("imgurl");
                            String imgurlrealurl = "";

                            if (!TextUtils.isEmpty(imgurl)) {
                                // Example: with s of 120, img_{size}.jpg becomes img_120.jpg after
                                // the backslashes are removed.
                                int s = AppUtils.getDefaultIconSize(this.context);
                                imgurlrealurl = imgurl.replace("\\", "");
                                imgurlrealurl = imgurlrealurl.replace("{size}", String.valueOf(s));
                            }
                            playlist.setCreator(imgurlrealurl);

                            linst.add(playlist);
                        }
                        // Items are set before "showtype" is read, so a missing showtype sends
                        // control to the catch, which replaces the items just set with null.
                        result.setItems(linst);
                        result.setShowType(root.getInt("showtype"));
                    }
                }
            } catch (Exception e) {
                // Any error in any item or field clears the items, while showType keeps its old
                // value.
                result.setItems(null);
                e.printStackTrace();
            }
        }
    }
}
