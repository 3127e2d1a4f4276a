/*
 * Describes a GET to the singer address from ServerConfig, whose URL already ends in "?", with a
 * query built from the table as key=value pairs joined by "&". Keys and values are appended as
 * they are, with no encoding.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;

final class ParamsRequest implements RequestSpec {
    private Hashtable params;
    final AppConfig owner;

    public ParamsRequest(AppConfig owner, Hashtable params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getInstance().getSingerUrl()).append("?");
        return builder.toString();
    }

    @Override
    public final String getQuery() {
        // A null table gives an empty query.
        if (this.params != null) {
            StringBuilder builder = new StringBuilder();
            Enumeration keys = this.params.keys();
            int size = this.params.size();
            // Counts the pairs appended so far, minus one, so no "&" follows the last pair.
            // Example: with 2 entries, index becomes 0 and then 1, and "&" is added only after the
            // first pair. The order is the table's enumeration order.
            int index = -1;

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                builder.append(key).append("=").append((String) this.params.get(key));
                index++;
                if (index != size - 1) {
                    builder.append("&");
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
