/*
 * Formats one HttpRequest record plus md5 as a single query string, with the t, id, sub, v and ex
 * fields in the same order as one LogBatch entry.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.HttpRequest;

public final class LogLine {
	
	private HttpRequest entry;

	private String md5;

	public final String formatQuery() {
		return String.format("t=%d&id=%d&sub=%s&v=%d&ex=%s&md5=%s", entry
				.getMaxRetries(), entry.getTimeout(), entry.getUrl(), entry
				.getState(), entry.getParams().toQueryString(), md5);
	}
}
