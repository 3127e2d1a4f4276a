/*
 * Collects key and value pairs in insertion order and joins them as key=value separated by &;
 * duplicate keys stay as separate entries.
 */
package com.zaltatro.download.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StatParams {

	private List params = null;

	public StatParams() {
		params = new ArrayList();
	}

	public final String toQueryString() {
		StringBuilder sb = new StringBuilder();

		for (Iterator iter = params.iterator(); iter.hasNext();) {

			StatParam param = (StatParam) iter.next();
			sb.append(param.getKey()).append("=").append(param.getValue())
					.append("&");
		}
		// Drops the trailing &; with no parameters the length is 0, so substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		return sb.substring(0, sb.length() - 1);
	}

	public final void putInt(String key, int value) {
		params.add(new StatParam(key, String.valueOf(value)));
	}

	public final void putLong(String key, long value) {
		params.add(new StatParam(key, String.valueOf(value)));
	}

	public final void putString(String key, String value) {
		// Null values are skipped, and =, &, CR and LF become spaces so a value cannot split a
		// pair or the string.
		if (value != null) {

			value = value.replace('=', ' ').replace('&', ' ').replace('\r', ' ')
					.replace('\n', ' ');
			params.add(new StatParam(key, value));
		}
	}

	@Override
	public final String toString() {
		return toQueryString();
	}
}
