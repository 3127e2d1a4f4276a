/*
 * Builds the encrypted POST body for a CloudMusicSetFile: a fixed header, then one variable-length
 * record per queued song. The whole buffer is encrypted by PacketCrypto and sent as
 * application/octet-stream to the favorite URL from ServerConfig. The per-item layout written here
 * is what SetFileResponseHandler reads back after its leading type byte.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public final class SetFileRequest implements RequestSpec {
	final CloudMusicSetFile owner;
	public SetFileRequest(CloudMusicSetFile uploadCmd) {
		owner = uploadCmd;
	}

	@Override
	public final String getQuery() {
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		// The header is 20 bytes: two short constants, then userId, clientVersion, listType and
		// count as 4-byte ints. The buffer grows past its initial capacity of 10 as needed.
		ByteArrayBuffer header = new ByteArrayBuffer(10);
		// 1. 2 字节
		byte[] temp = ByteUtils.shortToBytes((short)200);
		header.append(temp, 0, temp.length);
		// 2. 2 字节
		temp = ByteUtils.shortToBytes((short)6900);
		header.append(temp, 0, temp.length);
		// 3.4 字节 id
		temp = ByteUtils.intToBytes(owner.userId);
		header.append(temp, 0, temp.length);
		// 4.4 字节 version
		temp = ByteUtils.intToBytes(owner.clientVersion);
		header.append(temp, 0, temp.length);
		// 5. 4 字节 type
		temp = ByteUtils.intToBytes(owner.listType);
		header.append(temp, 0, temp.length);
		// 6. 4 字节 cnt
		temp = ByteUtils.intToBytes(owner.count);
		header.append(temp, 0, temp.length);

		// 7.x 一首歌的信息是可变的
		for(int i=0; i<owner.count; i++){
			temp = ByteUtils.intToBytesOfLength(((SetSong)owner.items.get(i)).getKind(),1);
			header.append(temp, 0, temp.length);
			
			temp = ByteUtils.intToBytes(((SetSong)owner.items.get(i)).getSongId());
			header.append(temp, 0, temp.length);

			// hashA is written raw with no length prefix, and the reply parsers read this field as
			// exactly 16 bytes.
			temp = ((SetSong)owner.items.get(i)).getHashA();
			header.append(temp, 0, temp.length);

			temp = ByteUtils.intToBytes(((SetSong)owner.items.get(i)).getDuration());
			header.append(temp, 0, temp.length);

			temp = ByteUtils.intToBytes(((SetSong)owner.items.get(i)).getFileSize());
			header.append(temp, 0, temp.length);

			temp = ByteUtils.intToBytes(((SetSong)owner.items.get(i)).getBitrateLevel());
			header.append(temp, 0, temp.length);

			temp = ByteUtils.shortToBytes(((SetSong)owner.items.get(i)).getCodec());
			header.append(temp, 0, temp.length);

			// The name length is the character count from String.length(), and it is written
			// before the name bytes.
			temp = ByteUtils.shortToBytes(((SetSong)owner.items.get(i)).getFileNameLength());
			header.append(temp, 0, temp.length);

			temp = ByteUtils.stringToBytes(((SetSong)owner.items.get(i)).getFileName());
			header.append(temp, 0, temp.length);
			
			// The extension block gets its own 2-byte length. That length is 0 when toBytes
			// returns null; otherwise it is 21, followed by the 21 block bytes, whose first 2
			// bytes hold 19.
			temp = ((SetSong)owner.items.get(i)).toBytes();
			if(temp == null){
				temp = ByteUtils.intToBytesOfLength(0,2);
				header.append(temp, 0, temp.length);
			}else{
				byte[] tempOtherLen = ByteUtils.intToBytesOfLength(temp.length,2);
				header.append(tempOtherLen, 0, tempOtherLen.length);
				header.append(temp, 0, temp.length);
			}

		}
		byte[] data = header.toByteArray();
		byte[] encryData = PacketCrypto.encrypt(data);
		ByteArrayEntity entity = new ByteArrayEntity(encryData);
		entity.setContentType("application/octet-stream");
		return entity;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getFavoriteUrl();
	}

}
