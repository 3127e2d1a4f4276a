/*
 * Runs one version query by pairing an entity that encodes this object's fields with a handler
 * that decodes the reply. Both go through the RequestManager singleton, and then the handler fills
 * a new RangeGroup.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;

public final class CloudVersionRequest {
	int userId;
	String userIdString;
    String guid;
    int clientType;	
	
    /**
     * 构造函数，设置version查询
     * 
     * @param guid	查询用户标识
     */
	public  CloudVersionRequest(int userid, String id, String guid) {
		this.userId = userid;
		this.userIdString = id;
		this.guid = guid;
		// Client type is fixed at 0 here, and the entity writes it only when both the string ID
		// and the GUID are non-empty.
		this.clientType = 0;
	}
	
	/**
	 * 执行获取version
	 * 
	 * @return	返回version
	 */
	public final RangeGroup execute() {
		RequestSpec requestEntity = new CloudVersionRequestEntity(this);
		ResponseHandler responseHandler = new CloudVersionResponseHandler(this);
		RangeGroup response = new RangeGroup();
		
		try {
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(requestEntity, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs even after a caught failure; if the handler stored no bytes, the RangeGroup is
		// returned as constructed.
		responseHandler.onResult(response);
		return response;
	}
}
