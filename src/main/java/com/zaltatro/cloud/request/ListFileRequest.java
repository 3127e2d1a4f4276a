package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;

/**
 * 请求制定列表 ID 列表信息
 */
public final class ListFileRequest {
	int userId;								// 用户 ID
	int version;							// Lists 版本号
	int listId;								// 列表 ID
	/**
	 * The constructor fixes this at 0, so each call starts from the first song.
	 */
	int startNo;							// 起始位置，第一首从 0 开始
	private final String tag = "GetListFile";
	
	/**
	 * 构造函数
	 * 
	 * @param userid	用户 ID
	 * @param version	版本号
	 * @param listId	列表 ID
	 */
	public ListFileRequest(int userid, int version, int listId) {
		this.userId = userid;
		this.version = version;
		this.listId = listId;
		this.startNo = 0;
	}
	
	/**
	 * 请求列表内歌曲信息
	 * 
	 * @return	返回列表内歌曲信息
	 */
	public final SetFileResult execute() {
		RequestSpec requestEntity = new ListFileRequestEntity(this);
		ResponseHandler responseHandler = new SetListResponseParser(this, (byte) 0);
		SetFileResult response = new SetFileResult();
		
		try {
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(requestEntity, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs even after a failed request, unlike LmListRequest, which returns null. The
		// result then keeps its default fields.
		responseHandler.onResult(response);
		
		return response;
	}
}
