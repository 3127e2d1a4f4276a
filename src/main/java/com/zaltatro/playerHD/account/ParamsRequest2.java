/*
 * GET request to the radio server whose query is built from a Hashtable of parameters, with an
 * option to use the radio CDN host instead.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

public final class ParamsRequest2 implements RequestSpec {
	protected Hashtable params;
	private boolean useDefaultHost = true;

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getQuery() {
		if ((params == null) || (params.size() < 0)) {
			return "";
		}
		// Each pair is appended as key=value& in the table's iteration order, and the last
		// character is then removed. An empty table leaves only the '?', which is removed too,
		// giving an empty query. Values are not URL-encoded here.
		StringBuilder sb = new StringBuilder();
		sb.append("?");
		String key;
		for (Iterator i = params.keySet().iterator(); i.hasNext(); sb.append(
				key).append("=").append(params.get(key)).append("&"))
			key = (String) i.next();
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	/**
	 * 构造函数
	 * 
	 * @param oo
	 *            需要传送的参数
	 */
	public ParamsRequest2(Hashtable oo) {
		params = oo;
	}

	@Override
	public final String getUrl() {
		if (useDefaultHost) {
			return ServerConfig.getInstance().getRadioUrl();
		} else {
			return ServerConfig.getInstance().getRadioCdnUrl();
		}
	}

	public final void useAlternateHost() {
		useDefaultHost = false;
	}
}
