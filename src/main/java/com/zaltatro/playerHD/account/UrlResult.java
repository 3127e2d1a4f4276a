/*
 * Carries the outcome of a single-address lookup: the raw reply text and, only when the reply
 * parsed into a playable source, the AudioSource; otherwise urlInfo stays null.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.AudioSource;

public final class UrlResult {
	private String responseText;
	private AudioSource urlInfo;

	public final AudioSource getUrlInfo() {
		return this.urlInfo;
	}

	public final void setUrlInfo(AudioSource urlInfo) {
		this.urlInfo = urlInfo;
	}

	public final void setResponseText(String responseText) {
		this.responseText = responseText;
	}

	public final String getResponseText() {
		return this.responseText;
	}
}
