/*
 * Decodes the encrypted reply to a CloudMusicSetFile request into a SetFileResponse. onResponse
 * stores the raw bytes, and onResult later decrypts and parses them, so onResponse must run first;
 * otherwise onResult leaves the result untouched. The decrypted layout is a 2-byte code, five
 * 4-byte header ints and a 4-byte count. Then each item has a 1-byte operation type followed by
 * the fields SetFileRequest writes. Any read past the end throws inside the try and is printed,
 * and the items parsed so far remain.
 */
package com.zaltatro.cloud.request;

import android.util.Log;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

public final class SetFileResponseHandler implements ResponseHandler {
	final CloudMusicSetFile owner;
	/**
	 * Stays null until onResponse receives a non-empty array.
	 */
	private byte[] responseData;
	public SetFileResponseHandler(CloudMusicSetFile cloudMusicSetFile) {
		owner = cloudMusicSetFile;
		responseData = null;
	}
	/* 这里主要是处理从服务器获得的数据 */
	@Override
	public void onResult(Object result) {
		final SetFileResponse ret = (SetFileResponse) result;
		try {
			if(responseData != null){
				// The decrypted buffer is sized 10 bytes shorter than the received data. A reply
				// shorter than 10 bytes makes this size negative, which throws and is swallowed by
				// the catch.
				byte[] realData = new byte[responseData.length-10];
				/* 解密，获得真正的数据 */
				PacketCrypto.decrypt(responseData, realData);
				
				// 1. 获取协议编号
				byte[] shortBytes = new byte[2];
				System.arraycopy(realData, 0, shortBytes, 0, shortBytes.length);
				short code = ByteUtils.bytesToShort(shortBytes);
				ret.setCode(code);
				
				// The body is parsed only when the code is 0x90; any other code is stored and the
				// item list stays empty.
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
					
					// 5. 获取更新指示时间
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
					// cnt is taken straight from the data. If it exceeds the records actually
					// present, copying runs off the end and the loop ends through the catch.
					int cnt = intValue;
					ret.setCount(cnt);
					idx += intBytes.length;
					
					for(int i=0; i<cnt; i++){
						
						// 9. 跳过操作类型
						byte[] type = new byte[1];
						// The operation type byte is read only to advance idx; its value is not
						// passed on.
						System.arraycopy(realData, idx, type, 0, type.length);
						idx += type.length;
						
						// 10. 获取文件ID
						int orify = 0;
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						intValue = ByteUtils.bytesToInt(intBytes);
						orify = intValue;
						idx += intBytes.length;
						
						// 11. 获取文件名
						int duration = 0;
						int filesize = 0;
						String filename = "";
						int filenamelen = 0;
						int otherlen = 0;
						int bitrate = 0;
						int extra_a = 0;
						int extra_b = 0;
						int quality = 0;
						short coder = 0;
						byte[] hash_a = null;
						byte[] hash_b = null;
						short shortvalue = 0;
						// file hash
						shortBytes = new byte[16];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						hash_a = shortBytes;
						idx += shortBytes.length;
						// duration
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						intValue = ByteUtils.bytesToInt(intBytes);
						duration = intValue;
						idx += intBytes.length;

						// file size
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						intValue = ByteUtils.bytesToInt(intBytes);
						filesize = intValue;
						idx += intBytes.length;
						
						// bitrate
						intBytes = new byte[4];
						System.arraycopy(realData, idx, intBytes, 0, intBytes.length);
						intValue = ByteUtils.bytesToInt(intBytes);
						bitrate = intValue;
						idx += intBytes.length;
						
						// codec
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						coder = ByteUtils.bytesToShort(shortBytes);
						idx += shortBytes.length;
						
						// get the length of the filename
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						shortvalue = ByteUtils.bytesToShort(shortBytes);
						filenamelen = shortvalue;
						idx += shortBytes.length;
						
						// get the filename
						byte[] temp = new byte[filenamelen*2];
						System.arraycopy(realData, idx, temp, 0, temp.length);
						filename = ByteUtils.bytesToString(temp);
						idx += temp.length;
						
						// 扩展字节长度
						shortBytes = new byte[2];
						System.arraycopy(realData, idx, shortBytes, 0, shortBytes.length);
						shortvalue = ByteUtils.bytesToShort(shortBytes);
						otherlen = shortvalue;
						Log.i(owner.tag, "fileotherlen="+otherlen);
						idx += shortBytes.length;
						
						// The extension block is consumed whole even when its fields are ignored,
						// so idx stays aligned for the next item.
						if(otherlen > 0){
							byte[] otherfields = new byte[otherlen];
							System.arraycopy(realData, idx, otherfields, 0, otherfields.length);
							idx += otherfields.length;
							// 如果长度>16 则存在扩展字节
							int idx0 = 0;
							
							shortBytes = new byte[2];
							System.arraycopy(otherfields, 0, shortBytes, 0, shortBytes.length);
							shortvalue = ByteUtils.bytesToShort(shortBytes);
							idx0 += shortBytes.length;
							
							// The block begins with its own inner length. For the 21-byte block
							// that SetSong.toBytes writes, this value is 19, so the quality byte,
							// the 16-byte audio hash and the two extra bytes are read at offsets
							// 2, 3, 19 and 20. A value of 16 or less gives the item quality 0 and
							// no audio hash.
							if(shortvalue > 16){
								// 音质等级
								intBytes = new byte[1];
								System.arraycopy(otherfields, idx0, intBytes, 0, intBytes.length);
								intValue = ByteUtils.bytesToInt(intBytes);
								quality = intValue;
								idx0 += intBytes.length;
								
								
								// audio hash value
								shortBytes = new byte[16];
								System.arraycopy(otherfields, idx0, shortBytes, 0, shortBytes.length);
								hash_b = shortBytes;
								idx0 += shortBytes.length;
								
								
								// extra a byte
								intBytes = new byte[1];
								System.arraycopy(otherfields, idx0, intBytes, 0, intBytes.length);
								intValue = ByteUtils.bytesToInt(intBytes);
								extra_a = intValue;
								idx0 += intBytes.length;
								
								// extra b byte
								intBytes = new byte[1];
								System.arraycopy(otherfields, idx0, intBytes, 0, intBytes.length);
								intValue = ByteUtils.bytesToInt(intBytes);
								// idx0 is not advanced after extraB because nothing more is read
								// from the block.
								extra_b = intValue;
								
								ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename,quality,hash_b,extra_a,extra_b);
							}else{
								ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename,0,null,0,0);
							}
							
						}else{ // 扩展字节不存在
							ret.addItem(orify, hash_a, duration, filesize, bitrate, coder, filename,0,null,0,0);
						}
						
						
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/* 在请求收到回应后执行 */
	@Override
	public void onResponse(byte[] data) {
		// Null or empty data is ignored, so a later empty response does not erase bytes stored
		// earlier.
		if(data != null && data.length > 0){
			responseData = data;
		}
	}

}
