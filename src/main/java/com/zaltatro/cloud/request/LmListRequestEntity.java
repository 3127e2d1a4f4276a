/*
 * Encodes an LmListRequest as an encrypted POST body to the favorite URL. The fields go in a fixed
 * order: command word 0x0A, client version, user ID, lmlist version and start number.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public final class LmListRequestEntity implements RequestSpec {
	final LmListRequest request;
	
	public LmListRequestEntity(LmListRequest request) {
		this.request = request;
	}
	
	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		// The 16 is only the starting capacity; the buffer grows as needed.
		ByteArrayBuffer buffer = new ByteArrayBuffer(16);
		
		// 命令字
		byte[] cmd = ByteUtils.shortToBytes((short)0x0A);
		buffer.append(cmd, 0, cmd.length);
		
		// 客户端版本号
		byte[] version = ByteUtils.shortToBytes((short) 6900);
		buffer.append(version, 0, version.length);
		
		// 用户 ID
		byte[] userId = ByteUtils.intToBytes(request.userId);
		buffer.append(userId, 0, userId.length);
		
		// LMList 版本号
		byte[] lmListVersion = ByteUtils.intToBytes(request.version);
		buffer.append(lmListVersion, 0, lmListVersion.length);
		
		// 客户端StartNo
		byte[] startno = ByteUtils.intToBytes(request.startNo);
		// The start number comes from the request object, which sets it to 0 on construction.
		buffer.append(startno, 0, startno.length);
		
		// The full field sequence is encrypted as one block before being wrapped as an
		// octet-stream entity.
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
