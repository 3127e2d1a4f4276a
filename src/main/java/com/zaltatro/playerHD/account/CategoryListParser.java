/*
 * Turns a JSON category list into Suggestion objects stored in a CategoryListResult. onResponse
 * must run first to keep the body as UTF-8 text; onResult then parses that text and fills the
 * result object passed in. Each Suggestion holds the "cid" in its code, the name, the image
 * address in its pinyin field and the "typeid" in its count.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.Suggestion;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListParser implements ResponseHandler {
    /**
     * Stays null when the body is empty or decoding fails, which makes onResult do nothing.
     */
    private String response;
    private Context context;

    public CategoryListParser(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(byte[] data) {
        if ((data != null) && (data.length > 0)) {
            try {
                this.response = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onResult(Object param) {
        CategoryListResult result = (CategoryListResult) param;
        // With a null result or no text nothing is set, so the result keeps its earlier
        // categories.
        if ((result != null) && (!TextUtils.isEmpty(this.response))) {
            try {
                JSONObject root = new JSONObject(this.response);
                if ((root.getString("status") != null)
                        && ("1".equalsIgnoreCase(root.getString("status")))) {
                    ArrayList linst = new ArrayList();

                    // A missing "data" array throws and lands in the catch, which sets the
                    // categories to null.
                    JSONArray songArray = root.getJSONArray("data");
                    if (songArray != null) {

                        int size = songArray.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject item = songArray.getJSONObject(i);

                            Suggestion caretory = new Suggestion();

                            caretory.setCode(item.getInt("cid"));
                            caretory.setName(item.getString("cname"));

                            String imgurlrealurl = "";
                            String imgurl = item.getString("imgurl");
                            if (!TextUtils.isEmpty(imgurl)) {
                                // The returned size is not used; the image size is fixed at 150.
                                AppUtils.getDefaultIconSize(this.context);
                                imgurlrealurl = imgurl.replace("\\", "");
                                // Example: img_{size}.jpg becomes img_150.jpg.
                                imgurlrealurl = imgurlrealurl.replace("{size}", String.valueOf(150));
                            }
                            caretory.setPinyin(imgurlrealurl);

                            caretory.setCount(item.getInt("typeid"));

                            linst.add(caretory);
                        }

                        // Set only after every item has parsed; an error in any item discards the
                        // whole list.
                        result.setCategories(linst);
                    }
                }
            } catch (Exception e) {
                // Null tells the caller the parse failed.
                result.setCategories(null);
                e.printStackTrace();
            }
        }
    }
}
