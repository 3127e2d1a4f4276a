/*
 * Builds a GET request to the singer URL whose query string comes from a parameter table supplied
 * later through setParams.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

public final class MutableParamRequest implements RequestSpec {
    private Hashtable params;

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
        // Returns "" for a null or empty table, and also when any step throws, for example on a
        // key that is not a String. Otherwise each pair is appended as key=value& and the last &
        // is removed, so {cmd=102, page=1} gives ?cmd=102&page=1 or ?page=1&cmd=102, because
        // Hashtable order is not insertion order. Values are appended exactly as given, without
        // encoding.
        try {
            if (this.params == null || this.params.size() <= 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append("?");
            Iterator it = this.params.keySet().iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                sb.append(str).append("=").append(this.params.get(str)).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public final void setParams(Hashtable hashtable) {
        this.params = hashtable;
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
