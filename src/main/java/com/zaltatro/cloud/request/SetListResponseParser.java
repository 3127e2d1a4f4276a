/*
 * Decodes the encrypted reply to a ListFileRequest into a SetFileResult. onResponse keeps the raw
 * bytes, and onResult must run afterwards to decrypt and parse them; with no stored bytes it does
 * nothing. The layout matches the one SetFileResponseHandler reads, except that items carry no
 * leading operation-type byte. Extension fields are also read at fixed offsets instead of through
 * a running index.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

final class SetListResponseParser implements ResponseHandler {
	final ListFileRequest client;
	private byte[] data;
	/**
	 * This private constructor is reached only through the package-private overload, whose byte
	 * argument is ignored.
	 */
	private SetListResponseParser(ListFileRequest listFileRequest) {
		client = listFileRequest;
		data = null;
	}
	/* 供同包类创建实例 */
	SetListResponseParser(ListFileRequest listFileRequest, byte unused) {
		this(listFileRequest);
	}
	/* 这里主要是处理从服务器获得的数据 */
	@Override
	public void onResult(Object result) {
		final SetFileResult ret = (SetFileResult) result;
		if(data != null && data.length > 0){
			byte[] realData = null;
			try {
				// The plaintext buffer is 10 bytes shorter than the received data. Data under 10
				// bytes gives a negative size, which throws and is caught below.
				realData = new byte[data.length - 10];
				/* 解密，获得真正的数据 */
				PacketCrypto.decrypt(data, realData);
				
				// 1. 获取协议编号
				byte[] shortBytes = new byte[2];
				System.arraycopy(realData, 0, shortBytes, 0, shortBytes.length);
				short code = ByteUtils.bytesToShort(shortBytes);
				ret.setCode(code);
				
				// Any code other than 0x90 is recorded and nothing else is parsed, leaving the
				// item list empty.
				if (code == 0x90){ // 获得正确的返回值
					int idx = 2;
					
					// 3. 获取版本号
					byte[] intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					int intValue = ByteUtils.bytesToInt(intBytes);
					ret.setVersion(intValue);
					idx += intBytes.length;
					
					// 4. 获取数据大小
					intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					intValue = ByteUtils.bytesToInt(intBytes);
					ret.setSize(intValue);
					idx += intBytes.length;
					
					// 5. 获取更新时间
					intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					intValue = ByteUtils.bytesToInt(intBytes);
					ret.setUpdateTime(intValue);
					idx += intBytes.length;
					
					// 6. 获取校验和
					intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					intValue = ByteUtils.bytesToInt(intBytes);
					ret.setChecksum(intValue);
					idx += intBytes.length;
					
					// 7. 获取保留字段
					intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					intValue = ByteUtils.bytesToInt(intBytes);
					ret.setFlags(intValue);
					idx += intBytes.length;
					
					// 8. 获取数量
					intBytes = new byte[4];
					System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
					intValue = ByteUtils.bytesToInt(intBytes);
					// The count is taken as given. If the buffer holds fewer items, the copy that
					// overruns throws, and the items added before it remain.
					int cnt = intValue;
					ret.setCount(cnt);
					idx += intBytes.length;
					
					// Each record is a 4-byte file id and a 16-byte hash, then duration, size and
					// bitrate as 4-byte ints. After those come a 2-byte codec, a 2-byte name
					// length, the name, a 2-byte extension length and the extension bytes.
					for(int i=0; i<cnt; i++){
						// 9. 获取文件ID
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						int orify = ByteUtils.bytesToInt(intBytes);
						idx += intBytes.length;
						
						// file hash
						byte[] hash_a = new byte[16];
						System.arraycopy(realData, idx, hash_a, 0, hash_a.length);
						idx += hash_a.length;
						
						// duration
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						int duration = ByteUtils.bytesToInt(intBytes);
						idx += intBytes.length;
						
						// file size
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						int filesize = ByteUtils.bytesToInt(intBytes);
						idx += intBytes.length;
						
						// bitrate
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						int bitrate = ByteUtils.bytesToInt(intBytes);
						idx += intBytes.length;
						
						// codec
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						short coder = ByteUtils.bytesToShort(shortBytes);
						idx += shortBytes.length;
						
						// 10. 获取文件名
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						short filenamelen = ByteUtils.bytesToShort(shortBytes);
						idx += shortBytes.length;
						
						// Two bytes are read per counted character, so a length of 7 reads 14
						// bytes.
						byte[] temp = new byte[filenamelen*2];
						System.arraycopy(realData, idx, temp, 0, temp.length);
						String filename = ByteUtils.bytesToString(temp);
						idx += temp.length;
						
						// 扩展字节长度
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						short otherlen = ByteUtils.bytesToShort(shortBytes);
						idx += shortBytes.length;
						
						// The whole extension is copied and idx is advanced before the block is
						// inspected, so a skipped block still leaves the cursor on the next
						// record.
						if(otherlen > 0){
							byte[] otherfields = new byte[otherlen];
							System.arraycopy(realData, idx, otherfields, 0, otherfields.length);
							idx += otherfields.length;
							
							// A 21-byte block from SetSong.toBytes starts with inner length 19, so
							// quality is at offset 2, the audio hash at 3 to 18, and the extra
							// bytes at 19 and 20. An inner length of 16 or less yields quality 0,
							// no audio hash and zero extras. A block shorter than 21 bytes with a
							// large inner length throws on these fixed offsets.
							shortBytes = new byte[2];
							System.arraycopy(otherfields, 0, shortBytes, 0, shortBytes.length);
							
							// 如果长度>16 则存在扩展字节
							if(ByteUtils.bytesToShort(shortBytes) > 16){
								// 音质等级
								intBytes = new byte[1];
								System.arraycopy(otherfields, 2, intBytes, 0, intBytes.length);
								int quality = ByteUtils.bytesToInt(intBytes);
								
								// audio hash value
								byte[] hash_b = new byte[16];
								System.arraycopy(otherfields, 3, hash_b, 0, hash_b.length);
								
								// 扩展字节A
								intBytes = new byte[1];
								System.arraycopy(otherfields, 19, intBytes, 0, intBytes.length);
								int extra_a = ByteUtils.bytesToInt(intBytes);
								
								// 扩展字节B
								intBytes = new byte[1];
								System.arraycopy(otherfields, 20, intBytes, 0, intBytes.length);
								ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename, quality, hash_b, extra_a, ByteUtils.bytesToInt(intBytes));
							}else{
								ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename, 0, null, 0, 0);
							}
						}else{ // 扩展字节不存在
							ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename, 0, null, 0, 0);
						}
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/* 在请求收到回应后执行 */
	@Override
	public void onResponse(byte[] responseData) {
		// Null or empty replies are ignored, which keeps any bytes stored earlier.
		if(responseData != null && responseData.length > 0){
			data = responseData;
		}
	}

}
