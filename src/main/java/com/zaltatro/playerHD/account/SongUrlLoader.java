/*
 * Resolves a playable AudioSource for a song hash. fetchUrl builds a TrackerRequest with a
 * command, the hash, an MD5 key and pid 2, and runs it through RequestManager with a
 * UrlInfoParser. If that yields no AudioSource or throws, fetchFromNetwork retries the same
 * request with tracking enabled, and on a second miss it starts a thread that reports the URL and
 * the response text. The result is null when both attempts fail.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.utils.Md5Util;

import java.util.Hashtable;

public final class SongUrlLoader {

	private String hash;

	private String type;

	public SongUrlLoader (String hash, String type) {
		this.hash = hash;
		this.type = type;
	}

	private final AudioSource fetchFromNetwork(
			TrackerRequest request, ResponseHandler handler) {
		AudioSource urlInfo = null;
		// Tracking is turned on only for this retry.
		request.enableTracker();

		RequestManager executor = RequestManager.getInstance();
		UrlResult result = new UrlResult();

		try {
			executor.execute(request, handler);
			handler.onResult(result);
			urlInfo = result.getUrlInfo();
			if (urlInfo == null) {
				// The full request address is rebuilt from getUrl plus getQuery for the report.
				String url = request.getUrl() + request.getQuery();
				String responseText = result.getResponseText();
				// report the failed lookup in the background
				(new Thread(new ErrorReportTask(CacheManager.getInstance(), hash, url,
						responseText))).start();
			}
		} catch (Exception ignore) {
		}
		return urlInfo;
	}

	public final AudioSource fetchUrl() {
		Hashtable<String, Object> info = new Hashtable<String, Object>();
		// "m4a" in any letter case selects command 3; any other type, including null, selects 4.
		info.put("cmd", "m4a".equalsIgnoreCase(type) ? 3 : 4);
		// A null hash throws NullPointerException here, because Hashtable rejects null values.
		info.put("%68ash", hash);
		// The key is the MD5 of the hash followed by a fixed suffix.
		info.put("key", (new Md5Util()).getMd5(hash + "SECRET_SALT_PLACEHOLDER"));
		info.put("pid", 2);

		TrackerRequest request = new TrackerRequest();
		request.setParams(info);

		ResponseHandler handler = new UrlInfoParser();
		AudioSource urlInfo = null;
		UrlResult result = new UrlResult();

		RequestManager executor = RequestManager.getInstance();

		try {
			executor.execute(request, handler);
			handler.onResult(result);
			urlInfo = result.getUrlInfo();
			// A null AudioSource and any exception both lead to exactly one retry.
			if (urlInfo == null) {
				urlInfo = fetchFromNetwork(request, handler);
			}
		} catch (Exception e) {
			urlInfo = fetchFromNetwork(request, handler);
		}
		return urlInfo;
	}

}
