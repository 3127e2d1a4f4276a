/*
 * Builds a GET singer search against the singer URL from ServerConfig. The query carries command
 * 106, the encoded singer name from SingerListService as keyword, its page number and a page size
 * of 20.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.UrlUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public final class SingerSearchRequest implements RequestSpec{
	
	final SingerListService params;
	
	public SingerSearchRequest(SingerListService pParams) {
		params = pParams;
	}
	
	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getQuery() {
		String qStr = "";
		// Any exception while the query is built makes the method return "".
		try {
			// The pairs come out in Hashtable iteration order, not in insertion order.
			Hashtable<String, Object> paramsTable = new Hashtable<String, Object>(4);
			paramsTable.put("cmd", 106);
			// The name goes through UrlUtils.encode with UTF-8 before it is placed in the query.
			paramsTable.put("keyword", UrlUtils.encode(params.singerName, "UTF-8"));
			paramsTable.put("page", params.page);
			paramsTable.put("pagesize", 20);
	
			if (paramsTable.size() > 0) {
				StringBuilder builder = new StringBuilder();
				builder.append("?");
				for (String paramName : paramsTable.keySet()) {
					builder.append(paramName).append("=")
							.append(paramsTable.get(paramName)).append("&");
				}
				// Removes the trailing "&" left by the loop.
				builder.deleteCharAt(builder.length() - 1);
				qStr = builder.toString();
			}
		} catch (Exception e) {
		}
		return qStr;
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getSingerUrl();
	}
}
