/*
 * Wraps a log upload as a RequestSpec that is either a GET to a fixed address or a POST. The POST
 * address carries the batch summary fields and its form body carries the per-entry fields from
 * LogBatch. The method string given to the constructor decides both getUrl and getMethod.
 */
package com.zaltatro.playerHD.account;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public final class LogRequest implements RequestSpec {

	private String getUrlTemplate = "http://log.musicapp.example/get/?";

	/**
	 * Its three %s slots are filled once in the constructor from the batch map (count, ex, md5); a
	 * null batch leaves the template unfilled.
	 */
	private String postUrlTemplate = "http://log.musicapp.example/post/?count=%s&ex=%s&md5=%s";

	private LogBatch batch;

	private LogLine entry = null;
	
	private String method;

	public LogRequest(LogBatch query, String method) {
		batch = query;
		this.method = method;
		if(batch != null){
			Hashtable map = batch.toMap();	
			// The values are inserted as they are, without URL encoding.
			postUrlTemplate = String.format(postUrlTemplate, map.get("count"), map.get("ex"), map.get("md5"));
		}
	}

	@Override
	public final String getUrl() {
		// Any method other than exactly "GET" (the comparison is case-sensitive) selects the POST
		// address; a null method throws NullPointerException.
		return method.equals("GET") ? getUrlTemplate : postUrlTemplate;
	}

	@Override
	public final String getMethod() {		
		return method.equals("GET") ? "GET" : "POST";
	}

	@Override
	public final String getQuery() {
		// Returns "" unless entry has been set.
		return entry != null ? entry.formatQuery() : "";
	}

	@Override
	public final HttpEntity getBody() {
		UrlEncodedFormEntity entity = null;
		try {
			// Form-encodes every pair from buildParams as UTF-8; if that encoding is refused, the
			// method returns null.
			entity = new UrlEncodedFormEntity(batch.buildParams(), "UTF-8");
		} catch (UnsupportedEncodingException ignore) {
		}
		return entity;
	}
}
