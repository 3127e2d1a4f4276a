/*
 * Turns a keyword-suggestion response into keyword pairs added to a caller-supplied list of String
 * arrays, and mirrors the response into the search cache file. onResponse must run first: it keeps
 * both the raw bytes and the trimmed UTF-8 text.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.FileUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestCacheParser implements ResponseHandler {
    private byte[] rawBytes;
    private String responseText;

    @Override
    public final void onResult(Object result) {
        ArrayList<String[]> arrayList = (ArrayList<String[]>) result;
        if (this.responseText != null && this.responseText.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                if (!"0".equals(jsonObject.getString("status"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int length = jsonArray.length();
                    if (length > 0) {
                        // Only the first 10 keywords are considered. With 7 entries the pairs are
                        // (0,1), (2,3) and (4,5), and entry 6 is dropped; with 15 entries, five
                        // pairs come from the first 10.
                        int i = length <= 10 ? length : 10;
                        length = 0;
                        // 关键词两两成对加入，末尾落单的不加入
                        while (length < i) {
                            int length2 = length + 1;
                            String string = jsonArray.getJSONObject(length).getString("keyword");
                            if (length2 < i) {
                                length = length2 + 1;
                                arrayList.add(new String[]{string, jsonArray.getJSONObject(length2).getString("keyword")});
                            } else {
                                length = length2;
                            }
                        }
                        String str = StoragePaths.searchPath;
                        try {
                            FileUtils.createFile(str, 0);
                            // The cache file is rewritten only when its decoded contents differ
                            // from the response text. This happens only for a status other than
                            // "0" with a non-empty data array.
                            if (!this.responseText.equals(new String(FileUtils.readFile(str), "UTF-8"))) {
                                FileUtils.writeFile(StoragePaths.searchPath, this.rawBytes);
                            }
                        } catch (Exception e) {
                            // Any failure while creating, reading or writing the file deletes the
                            // cache file.
                            FileUtils.deleteFile(str);
                        }
                    }
                }
            } catch (JSONException e2) {
                // A JSON failure is only logged. Pairs added before it stay in the caller's list.
                AppLog.debug(e2.getMessage());
            }
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        try {
            this.rawBytes = bytes;
            this.responseText = new String(bytes, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
