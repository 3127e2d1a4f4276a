/*
 * Holds one process-wide set of share credentials: getInstance lazily creates the single instance,
 * setToken and setClient store values, and the getters return them, null until set.
 */
package com.zaltatro.playerHD.share;

import c.d;
import c.a.a_2;
import c.a.g;

public final class ShareAuth {

	private static ShareAuth instance = null;
	private static d cache = null;

	private g client = null;
	private a_2 token = null;

	private String tokenValue = null;
	private String tokenSecret = null;

	private ShareAuth() {
	}

	/**
	 * Synchronized so that two threads calling it first cannot create two instances.
	 */
	public synchronized static ShareAuth getInstance() {
		if (instance == null) {
			instance = new ShareAuth();
		}
		return instance;
	}

	public final void setToken(a_2 result) {
		this.token = result;
		// Value and secret are copied when the token is set; a null result throws
		// NullPointerException here.
		this.tokenValue = this.token.a();
		this.tokenSecret = this.token.b();
	}

	public final void setClient(g client) {
		this.client = client;
	}

	public final g getClient() {
		return client;
	}

	public final String getTokenValue() {
		return tokenValue;
	}

	public final String getTokenSecret() {
		return tokenSecret;
	}
}
