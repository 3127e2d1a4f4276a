/*
 * Stores the raw reply from onResponse and, in onResult, decrypts it into a SetEntryList. The
 * command word goes to setType. When it equals 0x90, the handler reads user ID, version, lmCount,
 * start number and an entry count. It then reads that many variable-length entries, each with ID,
 * version, order weight, file count and a length-prefixed name. A single running offset tracks the
 * position, so each read depends on every earlier field's size.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

public final class LmListResponseHandler implements ResponseHandler {
	private byte[] response;
	final LmListRequest request;
	
	public LmListResponseHandler(LmListRequest request) {
		this.request = request;
		// Null means nothing has arrived yet; onResult then leaves the SetEntryList untouched.
		this.response = null;
	}

	@Override
	public final void onResponse(byte[] response) {
		// Null or empty arrays are ignored, so a previously stored reply is not overwritten.
		if (response != null && response.length > 0) {
			this.response = response;
		}
	}

	@Override
	public final void onResult(Object responseObj) {
		SetEntryList response = (SetEntryList) responseObj;
		byte[] result = this.response;
		int offset = 0;
		
		try {
			if (result != null) {
				// The destination buffer is 10 bytes shorter than the reply. A reply under 10
				// bytes throws NegativeArraySizeException, which the catch below absorbs.
				byte[] retResult = new byte[this.response.length - 10];
				PacketCrypto.decrypt(this.response, retResult);
				
				// 返回的错误代码
				byte[] cmd = new byte[2];
				System.arraycopy(retResult, offset, cmd, 0, cmd.length);
				short cmdWord = ByteUtils.bytesToShort(cmd);
				response.setType(cmdWord);
				AppLog.debugWithTag("GetLMRequestor", "cmd=" + cmdWord);
				
				// Header offsets: user ID 2, version 6, lmCount 10, start number 14 and entry
				// count 18, with entries from 22.
				if (cmdWord == 0x90) {
					// 用户 ID
					offset += cmd.length;
					byte[] userId = new byte[4];
					System.arraycopy(retResult, offset, userId, 0, userId.length);
					int userid = ByteUtils.bytesToInt(userId);
					response.setId(userid);
					AppLog.debugWithTag("GetLMRequestor", "userid=" + userid);
					
					offset += userId.length;
					byte[] lmListVersion = new byte[4];
					System.arraycopy(retResult, offset, lmListVersion, 0, lmListVersion.length);
					int versionNo = ByteUtils.bytesToInt(lmListVersion);
					// The values are stored through the setters as they stand: version to
					// setFlags, lmCount to setChecksum and start number to setTotal.
					response.setFlags(versionNo);
					AppLog.debugWithTag("GetLMRequestor", "lmversion=" + versionNo);
					
					offset += lmListVersion.length;
					byte[] lmListCount = new byte[4];
					System.arraycopy(retResult, offset, lmListCount, 0, lmListCount.length);
					int lmCount = ByteUtils.bytesToInt(lmListCount);
					response.setChecksum(lmCount);
					AppLog.debugWithTag("GetLMRequestor", "lmcount=" + lmCount);
					
					offset += lmListCount.length;
					byte[] startNo = new byte[4];
					System.arraycopy(retResult, offset, startNo, 0, startNo.length);
					int entryStartNo = ByteUtils.bytesToInt(startNo);
					response.setTotal(entryStartNo);
					AppLog.debugWithTag("GetLMRequestor", "startno=" + entryStartNo);
					
					offset += startNo.length;
					byte[] count = new byte[4];
					System.arraycopy(retResult, offset, count, 0, count.length);
					int countNum = ByteUtils.bytesToInt(count);
					response.setUnitCount(countNum);
					AppLog.debugWithTag("GetLMRequestor", "count=" + countNum);
					
					offset += count.length;
					
					// The loop runs on the count read at offset 18, not on lmCount; the two are
					// separate fields in the reply.
					for (int i = 0; i < countNum; i++) {
						// 获取列表 ID
						byte[] id = new byte[4];
						System.arraycopy(retResult, offset, id, 0, id.length);
						offset += id.length;
						
						// 获取列表版本号
						byte[] fmVersion = new byte[4];
						System.arraycopy(retResult, offset, fmVersion, 0, fmVersion.length);
						offset += fmVersion.length;
						
						// 获取列表排序权重
						byte[] orderWeightByte = new byte[4];
						System.arraycopy(retResult, offset, orderWeightByte, 0, orderWeightByte.length);
						offset += orderWeightByte.length;
						
						// 获取列表歌曲数
						byte[] fileCountByte = new byte[4];
						System.arraycopy(retResult, offset, fileCountByte, 0, fileCountByte.length);
						offset += fileCountByte.length;
						
						// 获取列表名称长度
						byte[] listNameLen = new byte[2];
						// The name length is a 2-byte field, unlike the 4-byte fields before it.
						System.arraycopy(retResult, offset, listNameLen, 0, listNameLen.length);
						offset += listNameLen.length;
						
						int id1 = ByteUtils.bytesToInt(id);
						int fmVer = ByteUtils.bytesToInt(fmVersion);
						int orderWeight = ByteUtils.bytesToInt(orderWeightByte);
						int fileCount = ByteUtils.bytesToInt(fileCountByte);
						int listNameLength = ByteUtils.bytesToInt(listNameLen);
						
						// 获取列表名称
						byte[] listName = new byte[listNameLength * 2];
						System.arraycopy(retResult, offset, listName, 0, listName.length);
						offset += listName.length;
						String name = ByteUtils.bytesToString(listName);
						
						AppLog.debugWithTag("GetLMRequestor", "listid=" + id1);
						AppLog.debugWithTag("GetLMRequestor", "listfmversion=" + fmVer);
						AppLog.debugWithTag("GetLMRequestor", "listorderweight=" + orderWeight);
						AppLog.debugWithTag("GetLMRequestor", "listfilecount=" + fileCount);
						AppLog.debugWithTag("GetLMRequestor", "listnamelen=" + listNameLength);
						AppLog.debugWithTag("GetLMRequestor", name);
						
						// Entries are added in reply order. An arraycopy past the end throws and
						// stops the loop, keeping the entries added so far.
						response.addEntry(id1, fmVer, orderWeight, fileCount, name);
					}
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the SetEntryList keeps every field and
			// entry set before it.
			e.printStackTrace();
		}
	}
}
