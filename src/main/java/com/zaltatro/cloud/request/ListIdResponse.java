package com.zaltatro.cloud.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 云列表 ID 及信息返回结果
 */
public final class ListIdResponse {
	/**
	 * This is the raw status word. The handler fills the other fields only when it is 0x90.
	 */
	private short cmd;					// 返回的错误代码
	private int userId;					// 用户 ID
	private int version;				// 最新列表版本
	private int timestamp;				// 时间戳
	private int dataVersion;			// 数据版本号
	private int flags;					// 标识
	/**
	 * This is the count as sent by the server. It can exceed the number of IDs in lists if parsing
	 * stopped partway.
	 */
	private int listCount;				// 列表个数
	/**
	 * This stays null until the first addList. A reply with no lists, or a status other than 0x90,
	 * leaves it null.
	 */
	private List lists = null;			// 列表 ID
	
	/**
	 * 获取服务器返回的最新列表版本号
	 * 
	 * @return	返回最新列表版本号
	 */
	public final int getVersion() {
		return version;
	}
	
	/**
	 * 设置用户 ID
	 * 
	 * @param uid	用户 ID
	 */
	public final void setUserId(int uid) {
		userId = uid;
	}
	
	/**
	 * 设置返回的错误代码
	 * 
	 * @param error	错误代码
	 */
	public final void setCmd(short error) {
		cmd = error;
	}

	/**
	 * 获取服务器返回的列表数据版本号
	 * 
	 * @return	返回列表数据版本号
	 */
	public final int getDataVersion() {
		return dataVersion;
	}
	
	/**
	 * 设置服务器返回的最新列表版本号
	 * 
	 * @param ver	服务器返回的列表版本号
	 */
	public final void setVersion(int ver) {
		version = ver;
	}
	
	/**
	 * 设置服务器返回的列表数据版本号
	 * 
	 * @param dataVer	列表数据版本号
	 */
	public final void setDataVersion(int dataVer) {
		dataVersion = dataVer;
	}
	
	/**
	 * 获取返回的错误代码
	 * 
	 * @return	返回错误代码
	 */
	public final int getCmd() {
		// The short widens with sign extension, so values above 0x7FFF come back negative.
		return cmd;
	}
	
	/**
	 * 设置返回时间戳
	 * 
	 * @param timeStamp	时间戳
	 */
	public final void setTimestamp(int timeStamp) {
		timestamp = timeStamp;
	}
	
	/**
	 * 获取返回时间戳
	 * 
	 * @return	返回时间戳
	 */
	public final int getTimestamp() {
		return timestamp;
	}
	
	/**
	 * 设置返回的标识
	 * 
	 * @param flag	标识
	 */
	public final void setFlags(int flag) {
		flags = flag;
	}
	
	/**
	 * 设置返回的列表个数
	 * 
	 * @param count	列表个数
	 */
	public final void setListCount(int count) {
		listCount = count;
	}
	
	/**
	 * 添加一个列表到返回列表中
	 * 
	 * @param id	添加到列表的 ID
	 */
	public final void addList(int id) {
		if (lists == null) {
			lists = new ArrayList(1);
		}
		
		Integer listId = new Integer(id);
		lists.add(listId);
	}
}
