/*
 * Builds a GET request to the search-key URL, with a query string made from the table passed to
 * the constructor.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

public final class ParamRequest implements RequestSpec {
    private Hashtable params;

    public ParamRequest(Hashtable hashtable) {
        this.params = hashtable;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getSearchKeyUrl();
    }

    @Override
    public final String getQuery() {
        // A null or empty table gives "", so the request goes out with no query at all.
        if (this.params == null || this.params.size() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        Iterator it = this.params.keySet().iterator();
        while (it.hasNext()) {
            // This loop has no catch around it, so a key that is not a String throws
            // ClassCastException to the caller. Pair order follows the Hashtable, not the order of
            // insertion.
            String str = (String) it.next();
            sb.append(str).append("=").append(this.params.get(str)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
