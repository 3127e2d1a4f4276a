/*
 * Holds the raw reply from onResponse and, in onResult, decrypts it into a ListIdResponse. The
 * command word is always stored when it can be read. When it equals 0x90, user ID, version,
 * timestamp, data version, flags, count and that many list IDs follow at fixed 4-byte steps.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

final class ListIdResponseHandler implements ResponseHandler {
	private byte[] response;
	final ListIdRequest request;
	
	ListIdResponseHandler(ListIdRequest request) {
		this.request = request;
	}

	@Override
	public final void onResult(Object responseObj) {
		ListIdResponse response = (ListIdResponse) responseObj;
		byte[] result = this.response;
		
		try {
			if (result != null) {
				// The destination buffer is 10 bytes shorter than the reply. A reply under 10
				// bytes throws NegativeArraySizeException, which the catch below absorbs.
				byte[] retResult = new byte[this.response.length - 10];
				PacketCrypto.decrypt(this.response, retResult);
				
				// 返回的错误代码
				int cmdOffset = 0;
				byte[] cmd = new byte[2];
				System.arraycopy(retResult, cmdOffset, cmd, 0, cmd.length);
				short cmdWord = ByteUtils.bytesToShort(cmd);
				response.setCmd(cmdWord);
				
				// Offsets after the command word: user ID 2, version 6, timestamp 10, data version
				// 14, flags 18 and count 22, with the IDs from 26.
				if (cmdWord == 0x90) {
					// 用户 ID
					int userOffset = cmdOffset + cmd.length;
					byte[] userId = new byte[4];
					System.arraycopy(retResult, userOffset, userId, 0, userId.length);
					int userid = ByteUtils.bytesToInt(userId);
					response.setUserId(userid);
					
					// 列表的版本号
					int listVersionOffset = userOffset + userId.length;
					byte[] listVersion = new byte[4];
					System.arraycopy(retResult, listVersionOffset, listVersion, 0, listVersion.length);
					int version = ByteUtils.bytesToInt(listVersion);
					response.setVersion(version);
					
					// 时间戳
					int timeOffset = listVersionOffset + listVersion.length;
					byte[] time = new byte[4];
					System.arraycopy(retResult, timeOffset, time, 0, time.length);
					int timeStamp = ByteUtils.bytesToInt(time);
					response.setTimestamp(timeStamp);
					
					// 数据的版本号
					int dataVersionOffset = timeOffset + time.length;
					byte[] dataVersion = new byte[4];
					System.arraycopy(retResult, dataVersionOffset, dataVersion, 0, dataVersion.length);
					int dataVer = ByteUtils.bytesToInt(dataVersion);
					response.setDataVersion(dataVer);
					
					// 标识
					int flagOffset = dataVersionOffset + dataVersion.length;
					byte[] flags = new byte[4];
					System.arraycopy(retResult, flagOffset, flags, 0, flags.length);
					int falg = ByteUtils.bytesToInt(flags);
					response.setFlags(falg);
					
					// 列表个数
					int listCountOffset = flagOffset + flags.length;
					byte[] listCount = new byte[4];
					System.arraycopy(retResult, listCountOffset, listCount, 0, listCount.length);
					int listCnt = ByteUtils.bytesToInt(listCount);
					response.setListCount(listCnt);
					
					// Each ID takes 4 bytes, so for a count of 2 the IDs sit at 26 and 30 and
					// parsing ends at 34.
					int listOffset = listCountOffset + listCount.length;
					
					for (int i = 0; i < listCnt; i++) {
						// 云列表 ID
						byte[] id = new byte[4];
						System.arraycopy(retResult, listOffset, id, 0, id.length);
						int listId = ByteUtils.bytesToInt(id);
						response.addList(listId);
						
						listOffset += id.length;
					}
				}
			}
		} catch (Exception e) {
			// A failure partway leaves the response holding only the fields set before the
			// exception.
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(byte[] response) {
		if (response != null && response.length > 0) {
			this.response = response;
		}
	}
}
