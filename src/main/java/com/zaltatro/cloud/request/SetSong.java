/*
 * Holds one song file record as sent in set-file messages and parsed from set-file and list
 * replies. toBytes produces the optional extension block that SetFileRequest appends, and toKGSong
 * converts a parsed record into a KGSong.
 */
package com.zaltatro.cloud.request;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ByteUtils;

public final class SetSong {
	private int kind;
	private int songId;
	private byte[] hashA = null; // 文件hash
	private int duration; // 时长
	private int fileSize; // 文件大小
	private int bitrateLevel; // 比特率
	private short codec;
	private String fileName;
	private short fileNameLength;
	private int quality = 1; // 音质等级
	private byte[] hashB = null; // 音频hash
	private int extraA; // 音频扩展字节A
	private int extraB; // 音频扩展字节B
	
	public SetSong(int sType, int orify, byte[] hash,int duration, int fileSize, int bitrateLevel, short codec, String fileName, int quality, byte[] hashb, int extra_a, int extra_b) {
		this.kind = sType;
		this.songId = orify;
		this.hashA = hash;
		this.duration = duration;
		this.fileSize = fileSize;
		this.bitrateLevel = bitrateLevel;
		this.codec = codec;
		this.fileName = fileName;
		// fileName must be non-null. Its character count is cast to short, so names longer than
		// 32767 characters wrap.
		this.fileNameLength = (short) this.fileName.length();
		this.quality = quality;
		this.hashB = hashb;
		this.extraA = extra_a;
		this.extraB = extra_b;
	}
	public final int getKind() {
		return kind;
	}

	public final int getSongId() {
		return songId;
	}

	public final byte[] getHashA() {
		return hashA;
	}

	public final int getDuration() {
		return duration;
	}

	public final int getFileSize() {
		return fileSize;
	}

	public final int getBitrateLevel() {
		return bitrateLevel;
	}

	public final short getCodec() {
		return codec;
	}

	public final String getFileName() {
		return fileName;
	}

	public final short getFileNameLength() {
		return fileNameLength;
	}

	public final byte[] toBytes(){
		byte[] temp = null;
		// Returns null unless hashB is exactly 16 bytes, in which case SetFileRequest writes a
		// zero length and no block.
		if(this.hashB != null && this.hashB.length==16){
			// The block is 21 bytes: a 2-byte length holding 19, a 1-byte quality, the 16-byte
			// hash and two 1-byte extras.
			int tempLen = 19+2;
			temp = new byte[tempLen];
			int idx = 0;
			
			// [1] 其他阔展字节长度
			byte[] bytesOfInt = ByteUtils.intToBytesOfLength(tempLen-2, 2);
			System.arraycopy(bytesOfInt, 0, temp, idx, bytesOfInt.length);
			idx += bytesOfInt.length;
			// [2] 音质等级
			bytesOfInt = ByteUtils.intToBytesOfLength(quality, 1);
			System.arraycopy(bytesOfInt, 0, temp, idx, bytesOfInt.length);
			idx += bytesOfInt.length;
			// [3] 音频hash
			System.arraycopy(this.hashB, 0, temp, idx, this.hashB.length);
			idx += this.hashB.length;
			// [4] 扩展字节A
			bytesOfInt = ByteUtils.intToBytesOfLength(extraA, 1);
			System.arraycopy(bytesOfInt, 0, temp, idx, bytesOfInt.length);
			idx += bytesOfInt.length;
			// [5] 扩展字节B
			bytesOfInt = ByteUtils.intToBytesOfLength(extraB, 1);
			System.arraycopy(bytesOfInt, 0, temp, idx, bytesOfInt.length);
			
		}

		return temp;
	}
	/* SetSong 转换成KGSong */
	public KGSong toKGSong(){
		KGSong song = new KGSong();
		song.setFileId(songId);
		song.setBitrateQuality(codec);
		song.setPlayOrder(bitrateLevel);
		song.setFileSize((long)fileSize);
		// The quality code is derived from whole seconds: 180500 becomes 180, then 180*32000/8 =
		// 720000. The product stays within int range only while duration/1000 is at most 67108.
		// Zero or negative durations use 1048576.
		if(duration>0){
			song.setQualityCode(duration/1000*32000/8);
		}else{
			song.setQualityCode(1024*1024);
		}
		song.setDuration((long)duration);

		song.setType(1);
		if (!TextUtils.isEmpty(fileName)) {
			int dol = fileName.lastIndexOf(".");
			// The name is split at its last dot, so "live.song.mp3" gives "live.song" and "mp3". A
			// name with no dot, or whose only dot is its first character, becomes the whole
			// display name and no extension is set.
			if (dol > 0) {
				song.setDisplayName(fileName.substring(0, dol));
				song.setExtName(fileName.substring(dol + 1, fileName.length()));
			} else {
				song.setDisplayName(fileName);
			}
			
		}
		song.setHash(ByteUtils.md5ToHex(hashA));
		song.setMd5(ByteUtils.md5ToHex(hashB));
		song.setExtraA(extraA);
		song.setExtraB(extraB);
		
		// Every converted song is marked deleted before it is returned.
		song.markAsDeleted();
		
		return song;
	}
}
