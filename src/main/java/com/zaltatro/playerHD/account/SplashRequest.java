/*
 * Describes a GET request to the splash URL from ServerConfig; its query string is built from the
 * table that SplashManager supplies.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;

final class SplashRequest implements RequestSpec {

	final SplashManager owner;
	
	private Hashtable query;

	public SplashRequest(SplashManager owner, Hashtable	query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getSplashUrl();
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getQuery() {
		StringBuilder builder;
		builder = new StringBuilder();
		// An empty table gives "" with no "?"; {cmd=510} gives "?cmd=510". The casts require
		// String keys and values, the order follows Hashtable iteration, and nothing is encoded.
		if (query.size() > 0) {
			builder.append("?");
			for (String paramName : (Set<String>)query.keySet()) {
				builder.append(paramName).append("=").append((String) query.get(paramName))
						.append("&");
			}
			// Removes the trailing "&" left by the loop.
			builder.deleteCharAt(builder.length() - 1);
			return builder.toString();
		} else
			return "";
	}

	@Override
	public final HttpEntity getBody() {
		return null;
	}
}
