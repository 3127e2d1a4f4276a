/*
 * Singleton that registers using the FileInfo fields RegisterRequest reads, trying the primary URL
 * and, after an exception, the CDN URL once. One ItemState belongs to the instance and is refilled
 * by each parse, so getMessage returns the label from the latest reply that set one.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.FileInfo;
import com.zaltatro.playerHD.entity.ItemState;

public final class UserRegister {
	private final String tag;
	private static UserRegister instance;
	FileInfo request;
	private ItemState result;
	
	private UserRegister() {
		this.tag = "UserRegister";
		this.result = new ItemState();
	}

	public static UserRegister getInstance() {
		if (instance == null) {
			instance = new UserRegister();
		}

		return instance;
	}

	public final boolean register(FileInfo item) {
		this.request = item;
		final RegisterRequest request = new RegisterRequest(this);
		final RegisterResponse response = new RegisterResponse(
				this);
		boolean success;
		try {
			RequestManager.getInstance().execute(request, response);
			response.onResult(result);
			success = result.isVisible();
		} catch (Exception ex) {
			request.markRetry();
			// If the retry also throws, false is returned.
			success = false;
			try {
				RequestManager.getInstance().execute(request, response);
				response.onResult(result);
				success = result.isVisible();
			} catch (Exception e) {
			}
		}
		
		return success;
	}

	/**
	 * @return 注册失败时的错误信息。
	 */
	public final String getMessage() {
		return result.getLabel();
	}

}
