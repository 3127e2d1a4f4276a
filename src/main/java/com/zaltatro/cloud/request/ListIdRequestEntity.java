/*
 * Encodes a ListIdRequest as an encrypted POST body: command word 201, client version, user ID,
 * list version, list type and ID count. When the count is not -1, that many list IDs follow. The
 * URL is the favorite URL and the query is empty.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

final class ListIdRequestEntity implements RequestSpec {
	final ListIdRequest request;
	
	ListIdRequestEntity(ListIdRequest request) {
		this.request = request;
	}
	
	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		ByteArrayBuffer buffer = new ByteArrayBuffer(10);
		
		// 命令字
		byte[] cmd = ByteUtils.shortToBytes((short)201);
		buffer.append(cmd, 0, cmd.length);
		
		// 客户端版本号
		byte[] version = ByteUtils.shortToBytes((short) 6900);
		buffer.append(version, 0, version.length);
		
		// 用户 ID
		byte[] userid = ByteUtils.intToBytes(request.userId);
		buffer.append(userid, 0, userid.length);
		
		// 列表版本号
		byte[] listVersion = ByteUtils.intToBytes(request.version);
		buffer.append(listVersion, 0, listVersion.length);
		
		// 云列表类型
		byte[] listType = ByteUtils.intToBytes(request.type);
		buffer.append(listType, 0, listType.length);
		
		// 查询列表个数
		byte[] listCount = ByteUtils.intToBytes(request.idCount);
		// The count is written as is, including -1, which tells the reader to expect no ID fields
		// after it.
		buffer.append(listCount, 0, listCount.length);
		
		// 查询指定 ID 列表信息
		if (request.idCount != -1) {
			for (int i = 0; i < request.idCount; i++) {
				// The loop trusts idCount to match the list size; addId keeps them equal. A count
				// above the size throws IndexOutOfBoundsException while the body is built.
				int listId = ((Integer) request.ids.get(i)).intValue();
				byte[] id = ByteUtils.intToBytes(listId);
				
				buffer.append(id, 0, id.length);
			}
		}
		
		ByteArrayEntity entity = new ByteArrayEntity(PacketCrypto.encrypt(buffer.toByteArray()));
		entity.setContentType("application/octet-stream");
		
		return entity;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getFavoriteUrl();
	}
}
