/*
 * Holds the result of an update check: the offered version as a string, its description text and
 * its download url. When no version has been set, getVersion falls back to the running
 * application's version code, so a check that found nothing reports the installed version.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;

public final class UpdateInfo {

	private String version;
	private String content;
	private String url;

	public final String getVersion() {
		// Both null and "" trigger the fallback.
		if (TextUtils.isEmpty(version)) {
			return String.valueOf(KugouApplicationHD.getVersionCode());
		}
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
