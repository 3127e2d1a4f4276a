/*
 * Builds the cmd=102 singer lookup, a GET to the singer URL. It is keyed either by a Singer's id
 * or by a name, depending on which constructor was used.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.Singer;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

public final class SingerRequest implements RequestSpec {
    final SingerService repository;
    private Singer singer = null;
    private String singerName = null;

    public SingerRequest(SingerService singerService, Singer singer2) {
        this.repository = singerService;
        this.singer = singer2;
    }

    public SingerRequest(SingerService singerService, String str) {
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
            hashtable.put("cmd", 102);
            // When a Singer is present it takes precedence. The name branch runs only when no
            // Singer was given, and the name is URL-encoded before it is stored.
            if (this.singer != null) {
                hashtable.put("singerid", this.singer.getId());
            } else if (this.singerName != null) {
                // The name is URL encoded before it is appended.
                hashtable.put("singer", URLEncoder.encode(this.singerName, "UTF-8"));
            }
            if (hashtable.size() <= 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append("?");
            // Pairs are joined as key=value& and the last & is removed. Hashtable order is
            // unspecified, so id 7 can give ?cmd=102&singerid=7 or ?singerid=7&cmd=102. A name
            // such as "a b" is encoded to a+b first. Any exception returns "", and the request
            // then has no query.
            Iterator it = hashtable.keySet().iterator();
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
