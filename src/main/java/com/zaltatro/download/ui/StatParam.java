/*
 * Holds one key and string value pair, set once in the constructor, that StatParams collects into
 * its query string.
 */
package com.zaltatro.download.ui;

final class StatParam {
	private String key;

	private String value;

	StatParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	final String getKey() {
		return key;
	}

	final String getValue() {
		return value;
	}
}
