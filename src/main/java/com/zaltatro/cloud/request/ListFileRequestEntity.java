/*
 * Encodes a ListFileRequest as an encrypted POST body sent to the favorite URL. The fields go in a
 * fixed order: command word 20, client version, user ID, list version, list ID and start number.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

final class ListFileRequestEntity implements RequestSpec {
	final ListFileRequest request;
	
	ListFileRequestEntity(ListFileRequest request) {
		this.request = request;
	}
	
	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		// The 20 is only the starting capacity; the buffer expands as the fields are appended.
		ByteArrayBuffer buffer = new ByteArrayBuffer(20);
		
		// 命令字
		byte[] cmd = ByteUtils.shortToBytes((short)20);
		buffer.append(cmd, 0, cmd.length);
		
		// 客户端版本号
		byte[] version = ByteUtils.shortToBytes((short) 6900);
		buffer.append(version, 0, version.length);
		
		// 用户 ID
		byte[] userid = ByteUtils.intToBytes(request.userId);
		buffer.append(userid, 0, userid.length);
		
		// ListFile 版本号
		byte[] fileVersion = ByteUtils.intToBytes(request.version);
		buffer.append(fileVersion, 0, fileVersion.length);
		
		// 获取 ListFile 的 ID
		byte[] listId = ByteUtils.intToBytes(request.listId);
		buffer.append(listId, 0, listId.length);
		
		// 客户端StartNo
		byte[] startno = ByteUtils.intToBytes(request.startNo);
		// startNo is set to 0 by the request's constructor, so this field carries 0 unless the
		// field is changed before the body is built.
		buffer.append(startno, 0, startno.length);
		
		// Encryption covers the complete field sequence, and the content type marks the body as
		// raw bytes.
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
