package com.zaltatro.playerHD.account;

/**
 * 登录事件监听器。 
 */
public interface LoginListener {
	
	/**
	 * 登录成功。
	 */
	void onSuccess();
	
	/**
	 * 登录失败。
	 */
	void onFailure();

	/**
	 * 未取得登录结果。
	 */
	void onError();
}
