/*
 * Carries the parsed login reply from LoginResponse.onResult to UserLogin; it stays null until a
 * parse completes, which UserLogin reads as no answer.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.TrackMetadata;

/**
 * 登录结果收集器。
 */
final class LoginResult {
	final UserLogin owner;
	private TrackMetadata result;

	/**
	 * 构造函数。
	 */
	LoginResult(UserLogin owner) {
		this.owner = owner;
		this.result = null;
	}

	/**
	 * 取回结果。
	 * @return 结果。
	 */
	public final TrackMetadata getResult() {
		return result;
	}

	/**
	 * 保存结果。
	 * @param result 登录结果。
	 */
	public final void setResult(TrackMetadata result) {
		this.result = result;
	}
}
