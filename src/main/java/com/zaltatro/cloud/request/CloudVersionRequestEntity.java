/*
 * Builds the encrypted POST body for the version query from a CloudVersionRequest's fields. The
 * query string is empty and the URL is the server config's favorite URL. The command word and the
 * optional trailing fields depend on the same check, so the two stay in step.
 */
package com.zaltatro.cloud.request;

import android.text.TextUtils;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public final class CloudVersionRequestEntity implements RequestSpec {
	final CloudVersionRequest request;
	
	public CloudVersionRequestEntity(CloudVersionRequest request) {
		this.request = request;
	}
	
	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		ByteArrayBuffer buffer = new ByteArrayBuffer(8);
		
		// 命令字需要根据查询方式确定
		short cmdWord;
		// Example: userIdString "12" with guid "abc" selects 0x06 and the extended body; an empty
		// or null guid selects 0x05 and a body of only the command word, client version and user
		// ID.
		if(!TextUtils.isEmpty(request.userIdString) && !TextUtils.isEmpty(request.guid)) {
			// GUID 和字符串形式的用户 ID 都不为空，请传递这两个字段
			cmdWord = 0x06;
		} else {
			// GUID 和字符串形式的用户 ID 至少有一个为空
			cmdWord = 0x05;
		}
		
		// 命令字
		byte[] cmd = ByteUtils.shortToBytes(cmdWord);
		buffer.append(cmd, 0, cmd.length);
		
		// 客户端版本号
		byte[] version = ByteUtils.shortToBytes((short) 6900);
		buffer.append(version, 0, version.length);
		
		// 用户 ID
		byte[] userId = ByteUtils.intToBytes(request.userId);
		buffer.append(userId, 0, userId.length);
		
		// 字符串形式的用户 ID、客户端类型及 GUID
		if(!TextUtils.isEmpty(request.userIdString) && !TextUtils.isEmpty(request.guid)) {
			// GUID 和字符串形式的用户 ID 都不为空，请传递这两个字段
			byte[] userIdString = ByteUtils.intToBytesOfLength(Integer.valueOf(request.userIdString).intValue(), 2);
			buffer.append(userIdString, 0, userIdString.length);
			byte[] clientType = ByteUtils.intToBytesOfLength(request.clientType, 1);
			buffer.append(clientType, 0, clientType.length);
			String guidMD5 = new Md5Util().getMd5(request.guid);
			AppLog.info("GUID:" + request.guid);
			AppLog.info("GUID MD5:" + guidMD5);
			//Add guidMD5 of user DATA if guid is not blank
			byte[] guidMD5Bytes = ByteUtils.hexToBytes(guidMD5);
			buffer.append(guidMD5Bytes, 0, guidMD5Bytes.length);
		}
		// The whole assembled buffer is encrypted in one piece; ByteArrayBuffer grows past its
		// initial capacity as fields are appended.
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
