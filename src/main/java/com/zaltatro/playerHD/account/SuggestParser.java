/*
 * Extracts up to 10 suggestion keywords from a JSON response into a caller-supplied NamedStrings.
 * onResponse stores the trimmed UTF-8 text that onResult later parses.
 */
package com.zaltatro.playerHD.account;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestParser implements ResponseHandler {
    private String responseText;

    @Override
    public final void onResult(Object obj) {
        NamedStrings namedStrings = (NamedStrings) obj;
        if (this.responseText != null && this.responseText.length() != 0) {  //如果响应文本内容不为NULL
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                // A "0" status or an empty data array leaves the NamedStrings unchanged. With 15
                // entries, only the first 10 keywords are kept, in server order.
                if (!"0".equals(jsonObject.getString("status"))) {  //如果请求JSON里的状态返回码不为0的话
                    JSONArray jsonArray = jsonObject.getJSONArray("data");  //获取“data”所对应数组值
                    int length = jsonArray.length();
                    if (length > 0) {//如果数组值长度大于0
                        // 最多取10个关键词
                        if (length > 10) {
                            length = 10;
                        }
                        String[] keywords = new String[length];
                        for (int i = 0; i < length; i++) {
                            keywords[i] = jsonArray.getJSONObject(i).getString("keyword");
                        }
                        //获得歌曲匹配名对象
                        namedStrings.setValues(keywords);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as an entry without a keyword, replaces the values with an
                // empty array rather than a partial one.
                namedStrings.setValues(new String[0]);
            }
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        try {
            //转化为字符串
            this.responseText = new String(bytes, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
