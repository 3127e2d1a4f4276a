/*
 * Runs one lmlist query through the RequestManager singleton, pairing LmListRequestEntity with
 * LmListResponseHandler. It fills a new SetEntryList, except when sending throws: then it returns
 * null and skips decoding.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;

public final class LmListRequest {
	int userId;
	int version;
	int startNo;
	private final String tag = "GetLMRequestor";
	
	/**
	 * 构造函数，设置lmlist查询
	 * 
	 * @param userid	查询用户ID
	 * @param version	查询lmlist版本号
	 */
	public LmListRequest(int userid, int version) {
		this.userId = userid;
		this.version = version;
		// startNo starts at 0 and is written into the request body by the entity.
		this.startNo = 0;
	}
	
	/**
	 * 执行lmlist查询
	 * 
	 * @return 返回lmlist列表，请求出错时返回 null
	 */
	public final SetEntryList execute() {
		RequestSpec requestEntity = new LmListRequestEntity(this);
		ResponseHandler responseHandler = new LmListResponseHandler(this);
		SetEntryList response = new SetEntryList();
		
		try {
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(requestEntity, responseHandler);
		} catch (Exception e) {
			// Unlike the sibling requests, a send failure here yields null, so callers must check
			// for it.
			return null;
		}
		
		responseHandler.onResult(response);
		
		return response;
	}
}
