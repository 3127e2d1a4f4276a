package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求云列表 ID 及信息
 */
public final class ListIdRequest {
	int userId;				// 用户 ID
	int version;			// Lists 版本号
	int type;				// 云列表类型
	/**
	 * -1 makes the entity send the count alone with no IDs. Any other value is the number of IDs
	 * written, so it must not exceed ids.size().
	 */
	int idCount;			// 列表 ID 个数，为 -1 时可忽略下列 ID 信息
	List ids = null;		// 列表 ID
	
	/**
	 * 获取所有列表
	 */
	public ListIdRequest() {
		// idCount stays 0, so the body carries a zero count and no IDs.
		if (ids == null) {
			ids = new ArrayList(1);
			idCount = ids.size();
		}
	}
	
	/**
	 * 构造一个请求对象
	 * 
	 * @param userId	用户 ID
	 * @param version	列表版本号
	 * @param type		云列表类型
	 */
	public ListIdRequest(int userId, int version, int type) {
		this.userId = userId;
		this.version = version;
		this.type = type;
		
		if (ids == null) {
			ids = new ArrayList(1);
		}
	}
	
	/**
	 * 重置列表个数为 -1，标识忽略后面所有列表信息
	 */
	public final void resetIdCount() {
		// ids is kept; only the count sent on the wire changes.
		idCount = -1;
	}
	
	/**
	 * 添加一个列表 ID 到请求列表
	 * 
	 * @param id	列表 ID
	 */
	public final boolean addId(int id) {
		if (ids == null) {
			ids = new ArrayList(1);
		}
		
		Integer listId = new Integer(id);
		ids.add(listId);
		// Keeping idCount equal to ids.size() lets the entity loop read exactly the IDs added.
		idCount = ids.size();
		
		return true;
	}
	
	/**
	 * 获取用户云列表 ID 及信息
	 * 
	 * @return	返回请求的云列表信息
	 */
	public final ListIdResponse execute() {
		RequestSpec requestEntity = new ListIdRequestEntity(this);
		ResponseHandler responseHandler = new ListIdResponseHandler(this);
		ListIdResponse response = new ListIdResponse();
		
		try {
			RequestManager.getInstance().execute(requestEntity, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when the request throws. If no data reached the handler, the response
		// keeps its default fields.
		responseHandler.onResult(response);
		
		return response;
	}
}
