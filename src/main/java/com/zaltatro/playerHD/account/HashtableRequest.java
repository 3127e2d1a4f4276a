/*
 * Describes a GET request to the update URL from ServerConfig; its query string is built from the
 * Hashtable handed to the constructor.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public final class HashtableRequest extends BaseRequest{

	public HashtableRequest(Hashtable params) {
		setParams(params);
	}
	
	public final HttpEntity getBody() {
		return null;
	}

	public final String getMethod() {
		return "GET";
	}

	public final String getQuery() {
		// An empty table adds nothing in the loop, and the final delete then removes the "?"
		// itself, giving ""; a table {a=1} gives "?a=1". Pairs follow the Hashtable's iteration
		// order and values are not encoded.
		if (params != null && params.size() >= 0) {
			final StringBuilder builder = new StringBuilder();
			builder.append("?");
			for (Object paramName : params.keySet()) {
				builder.append(paramName).append("=").append(params.get(paramName))
						.append("&");
			}
			builder.deleteCharAt(builder.length() - 1);
			return builder.toString();
		}

		return "";
	}

	public final String getUrl() {
		return ServerConfig.getInstance().getUpdateUrl();
	}

}
