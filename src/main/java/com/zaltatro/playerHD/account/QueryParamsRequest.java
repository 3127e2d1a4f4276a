/*
 * Describes a GET to the search hint address from ServerConfig with a query string built from the
 * table. The query carries its own leading "?" and joins key=value pairs with "&".
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;

public final class QueryParamsRequest implements RequestSpec {
    private Hashtable params;

    public QueryParamsRequest(Hashtable params) {
        this.params = params;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getSearchHintUrl();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }

	@Override
	public final String getQuery() {
		// A null or empty table gives an empty string.
		if ((this.params != null) && (this.params.size() > 0)) {
            StringBuilder builder = new StringBuilder();
            builder.append("?");

            Set<String> set = this.params.keySet();
            for (String key : set) {
            	builder.append(key).append("=")
						.append(this.params.get(key)).append("&");
            }
            // Drops the trailing "&". Example: a table holding a=1 and b=2 gives ?a=1&b=2, in the
            // table's key order.
            builder
                    .deleteCharAt(builder.length() - 1);

            return builder.toString();
        } else {
            return "";
        }
	}
}
