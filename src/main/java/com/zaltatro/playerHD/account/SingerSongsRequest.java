/*
 * Builds the cmd=105 GET request to the singer URL, asking for up to 20 entries for a singer name.
 * SingerService.fetchWeibo pairs it with WeiboParser.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.UrlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

public final class SingerSongsRequest implements RequestSpec {
    final SingerService repository;
    private String singerName;

    public SingerSongsRequest(SingerService singerService, String str) {
        this.repository = singerService;
        this.singerName = str;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getSingerUrl();
    }

    @Override
    public final String getQuery() {
        try {
            Hashtable hashtable = new Hashtable(4);
            hashtable.put("cmd", 105);
            // Hashtable rejects null values, so if the encoded name is null this put throws and
            // getQuery returns "".
            hashtable.put("singer", UrlUtils.encode(this.singerName, "UTF-8"));
            hashtable.put("count", 20);
            if (hashtable.size() <= 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append("?");
            Iterator it = hashtable.keySet().iterator();
            // Pairs are joined as key=value& with the last & removed, in Hashtable order rather
            // than insertion order. The three pairs cmd=105, singer and count=20 can therefore
            // appear in any sequence.
            while (it.hasNext()) {
                String str = (String) it.next();
                sb.append(str).append("=").append(hashtable.get(str)).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
