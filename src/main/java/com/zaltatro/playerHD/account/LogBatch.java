/*
 * Packs several HttpRequest records into one log upload. buildParams turns every entry into
 * indexed form fields for a POST body, and toMap returns the count, the shared info query and md5
 * for the URL. LogRequest calls toMap in its constructor and buildParams when its body is
 * requested.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.HttpRequest;
import com.zaltatro.playerHD.entity.QueryParams;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LogBatch {

	private QueryParams info;

	/**
	 * Held by reference from the constructor and read by index in buildParams and by size in
	 * toMap.
	 */
	private ArrayList<HttpRequest> entries;

	private Hashtable map;

	/**
	 * Set to "" in the constructor and sent as it stands by toMap.
	 */
	private String md5;
	
	public LogBatch(QueryParams info, ArrayList<HttpRequest> entries){
		this.info = info;
		this.entries = entries;
		md5 = "";
	}

	public final ArrayList<NameValuePair> buildParams() {
		int len = entries.size();
		// Five pairs are added per entry, so two entries give ten fields: t0, id0, sub0, v0, ex0,
		// then t1 through ex1.
		ArrayList<NameValuePair> paramInfos = new ArrayList<NameValuePair>(len);

		for (int i = 0; i < len; i++) {
			// The index suffix on each name keeps the fields of different entries apart within one
			// form body.
			paramInfos.add(new BasicNameValuePair("t" + i, String
					.valueOf(entries.get(i).getMaxRetries())));
			paramInfos.add(new BasicNameValuePair("id" + i, String
					.valueOf(entries.get(i).getTimeout())));
			paramInfos.add(new BasicNameValuePair("sub" + i, entries.get(i)
					.getUrl()));
			paramInfos.add(new BasicNameValuePair("v" + i, String
					.valueOf(entries.get(i).getState())));
			paramInfos.add(new BasicNameValuePair("ex" + i, entries.get(i)
					.getParams().toQueryString()));
		}

		return paramInfos;
	}
	public final Hashtable toMap() {
		// A fresh table is built on every call and also kept in map; count is the entry count as a
		// decimal string, such as "3" for three entries.
		map = new Hashtable();
		map.put("count", "" + entries.size());
		map.put("ex", info.toQueryString());
		map.put("md5", md5);
		return map;
	}
}
