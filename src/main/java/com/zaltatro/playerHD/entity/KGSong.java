/*
 * Carries one song's data as a Parcelable and a Serializable. writeToParcel sends most fields in a
 * fixed order that CREATOR has to read back in that same order. Several accessors derive values
 * rather than return the bare field. getDisplayName and getArtistName split the file name at its
 * first dash when their own field is empty. The getters for name, album, hash and the pinyin and
 * digit names turn null into "". setFileSize and setQualityCode also fill text fields through
 * StringUtil.formatSize, and setBitrateQuality maps a bitrate to a quality level. equals and
 * hashCode rest on name alone.
 */
package com.zaltatro.playerHD.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.playerHD.utils.StringUtil;

import java.io.Serializable;

/**
 * 歌曲对象
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class KGSong implements Parcelable, Serializable {

	/**
	 * 歌曲类型
	 */
	int type;
	/**
	 * Media Id
	 */
	long mediaId;
	/**
	 * 歌曲在数据库表中的索引值
	 */
	long id;
	/**
	 * 歌曲名称
	 */
	String name;
	/**
	 * 歌曲显示名称
	 */
	String displayName;
	/**
	 * 歌曲名称
	 */
	String trackName;
	/**
	 * 歌手名称
	 */
	String artistName;
	/**
	 * 歌手Id
	 */
	int artistId;
	/**
	 * 专辑名称
	 */
	String albumName;
	/**
	 * 专辑Id
	 */
	int albumId;
	/**
	 * 文件名称
	 */
	String fileName;
	/**
	 * 文件扩展名
	 */
	String extName;
	/**
	 * MV文件对应的Hash值
	 */
	String mvHash;
	/**
	 * 文件路径
	 */
	String filePath;
	/**
	 * 上层父目录（所属目录）
	 */
	String parentPath;
	/**
	 * 文件大小
	 */
	long fileSize;
	/**
	 * 建立时间
	 */
	long addDate;
	/**
	 * 修改时间
	 */
	private long modifiedDate;

	/**
	 * Set only by setFileSize, from StringUtil.formatSize; null until it is first called.
	 */
	String sizeText;
	/**
	 * Set only by setQualityCode: "" for code 0, otherwise the formatted code.
	 */
	String qualityText;
	/**
	 * 比特率
	 */
	int bitrate;
	/**
	 * 在线歌曲的品质，低品或普品以及高品
	 */
	int qualityLevel;
	/**
	 * 品质代码
	 */
	int qualityCode;
	String mimeType;
	int extType;
	int error;
	/**
	 * 播放次数
	 */
	int playCount = 0;
	int rating;
	int downloads;
	/**
	 * getHash returns "" instead of null.
	 */
	String hash;
	int sid;
	int netType;
	/**
	 * 用于拼音区分的字段
	 */
	int sortedIndex;
	/**
	 * 以拼音名称首字母为索引
	 */
	private int alphabetIndex;
	/**
	 * 根据文件名生成的拼音以及简化的拼音和所对应的数字
	 */
	String pinyinName;
	/**
	 * Like pinyinName, these fields have getters that turn null into "" and keep that value.
	 */
	String simplePinyinName;
	String digitName;
	String digitSimpleName;
	/**
	 * 歌曲是否已被标记
	 */
	boolean marked;
	
	int mvTrack;
	int mvType;
	boolean favorite;
	/**
	 * 歌曲时长（毫秒）
	 */
	long duration;
	/**
	 * 所属歌单Id，及在歌单中的云端文件Id和播放序号
	 */
	int playlistId;
	int fileId;
	int playOrder;
	/**
	 * 列表项类型：0为歌曲，1为歌手标题，2为本地歌曲标题，3为网络歌曲标题
	 */
	int itemType;
	/**
	 * 是否新歌
	 */
	int newFlag;
	/**
	 * 搜索结果的所有者
	 */
	long owner;
	/**
	 * 云端歌曲的音频Hash及两个扩展字节
	 */
	String md5;
	int extraA;
	int extraB;
	/**
	 * 是否有MV
	 */
	boolean hasMv;

	/**
	 * Parcelable requires this public static field; its reader must take values in the exact order
	 * writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new SongParcelCreator();

	public KGSong() {

	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order is the format. Adding, removing or moving a write here without the same
		// change in the reader shifts every later value. Never written: modifiedDate,
		// alphabetIndex, duration, playlistId, fileId, playOrder, itemType, newFlag, owner, md5,
		// extraA, extraB and hasMv.
		dest.writeLong(id);
		dest.writeLong(mediaId);
		dest.writeInt(type);
		dest.writeString(this.displayName);
		dest.writeString(this.trackName);
		dest.writeInt(this.error);
		dest.writeInt(this.netType);
		dest.writeString(this.artistName);
		dest.writeInt(this.extType);
		dest.writeString(mvHash);
		dest.writeString(fileName);
		dest.writeString(this.name);
		dest.writeString(extName);
		dest.writeString(parentPath);
		dest.writeLong(fileSize);
		dest.writeLong(addDate);
		dest.writeString(this.albumName);
		dest.writeString(this.mimeType);
		dest.writeInt(this.mvTrack);
		dest.writeInt(this.playCount);
		dest.writeInt(this.mvType);
		dest.writeInt(this.bitrate);
		dest.writeString(this.filePath);
		// Booleans go out as 1 for true and 0 for false.
		dest.writeInt(this.favorite ? 1 : 0);
		dest.writeInt(this.rating);
		dest.writeInt(this.downloads);
		dest.writeInt(this.marked ? 1 : 0);
		dest.writeString(this.hash);
		dest.writeInt(this.sid);
		dest.writeInt(this.albumId);

		// Derived texts are sent as stored; sizeText is still null here if setFileSize was never
		// called.
		dest.writeString(this.sizeText);
		dest.writeInt(qualityLevel);
		dest.writeInt(qualityCode);
		dest.writeInt(this.artistId);
		dest.writeString(this.pinyinName);
		dest.writeString(this.simplePinyinName);
		dest.writeString(this.digitName);
		dest.writeString(this.digitSimpleName);
		dest.writeString(this.qualityText);
		dest.writeInt(this.sortedIndex);
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 获取歌曲类型
	 * 
	 * @return 歌曲类型
	 */
	public final int getType() {
		return type;
	}

	/**
	 * 设置MediaId
	 */
	public final void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	/**
	 * 获取MediaId
	 * 
	 * @return mediaId
	 */
	public final long getMediaId() {
		return mediaId;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		// Maps null to "" without storing it, so equals can test emptiness with no null check.
		return name == null ? "" : name;
	}

	public final void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public final String getTrackName() {
		return trackName;
	}

	/**
	 * 获取歌曲显示的名称，未设置时取文件名中"-"之后、"."之前的部分。
	 * 
	 * @return 歌曲显示的名称
	 */
	public final String getDisplayName() {
		String dispName;

		// Derives a name only when displayName is empty and fileName is not; otherwise displayName
		// is returned as stored, possibly null. The result is not cached, so each call recomputes
		// it.
		if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(displayName)) {
			// Both searches find the first occurrence. Example: "Artist - Title.mp3" has its dash
			// at 7 and its dot at 14, giving "Title".
			int dash = fileName.indexOf("-");
			int dot = fileName.indexOf(".");
			if (dash > 0) {
				if(dot > dash){
					dispName = fileName.substring(dash + 1, dot).trim();
				}else{
					// Reached when the first dot comes before the dash, or there is none:
					// "a.b-c.mp3" gives "c.mp3".
					dispName = fileName.substring(dash + 1, fileName.length()).trim();
				}
			} else {
				// No dash, or a dash at index 0: the whole file name, extension included.
				dispName = fileName;
			}
		} else {
			dispName = displayName;
		}
		return dispName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Falls back to displayName only when fileName is null, not when it is empty; null if both are
	 * null.
	 */
	public final String getFileName() {
		// Songs read from the database and the list's letter rows get their name (column
		// display_name) through setDisplayName.
		return fileName != null ? fileName : displayName;
	}

	public final void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	/**
	 * 获取歌手名称，未设置时取文件名中"-"之前的部分
	 * 
	 * @return 歌手名称
	 */
	public final String getArtistName() {

		// Unlike getDisplayName, this writes the derived artist back into artistName, so later
		// calls keep it even if fileName changes. Example: "Artist - Title.mp3" gives "Artist".
		// With no dash, or a dash at index 0, artistName stays as it was.
		if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(artistName)) {
			int dash = fileName.indexOf("-");
			if (dash > 0) {
				artistName = fileName.substring(0, dash).trim();
			}
		}
		return artistName;
	}

	public final void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public final String getAlbumName() {
		return (albumName == null) ? "" : albumName;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
		// This setter is the only place sizeText changes, and each call rebuilds it.
		this.sizeText = StringUtil.formatSize(this.fileSize);
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final String getParentPath() {
		return parentPath;
	}

	public final void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public final void setArtistId(int artistId) {
		this.artistId = artistId;
	}

	public final int getArtistId() {
		return artistId;
	}

	public final void setAddDate(long dateAdded) {
		this.addDate = dateAdded;
	}

	public final long getAddDate() {
		return addDate;
	}

	public final void setModifiedDate(long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public final int getExtType() {
		return this.extType;
	}

	public final int getError() {
		return this.error;
	}

	public final void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public final int getPlayCount() {
		return this.playCount;
	}

	/**
	 * 设置比特率，如果比特率低于128，就设置为低品质，大于等于320设置为最高品质，
	 * 其它情况设置为高品质
	 */
	public final void setBitrateQuality(int bitrate) {
		this.bitrate = bitrate;

		// Ranges: below 128 is low, 128 to 319 is high, and 320 and up is highest; for example,
		// 192 gives high.
		if (bitrate < 128) {
			this.qualityLevel = AudioQuality.QUALITY_LOW.getValue();
		} else {
			if (bitrate >= 320) {
				this.qualityLevel = AudioQuality.QUALITY_HIGHEST.getValue();
			} else {
				this.qualityLevel = AudioQuality.QUALITY_HIGH.getValue();
			}
		}
	}

	public final int getBitrate() {
		return this.bitrate;
	}

	/**
	 * 设置品质代码，同时生成对应的品质描述文本，品质代码为0时描述文本为空
	 * 
	 * @param qualityCode
	 *            品质代码
	 */
	public final void setQualityCode(int qualityCode) {
		this.qualityCode = qualityCode;
		// Code 0 gives "" text; any other code goes through formatSize, as the file size does.
		if (this.qualityCode == 0) {
			this.qualityText = "";
		} else {
			this.qualityText = StringUtil.formatSize(this.qualityCode);
		}
	}

	/**
	 * 获取品质代码
	 * 
	 * @return 品质代码
	 */
	public final int getQualityCode() {
		return qualityCode;
	}

	/**
	 * 获取根据品质代码生成的品质描述文本
	 * 
	 * @return 品质描述文本
	 */
	public final String getQualityText() {
		return this.qualityText;
	}

	/**
	 * 获取在线品质值
	 * 
	 * @return 品质值
	 */
	public final int getQualityLevel() {
		return this.qualityLevel;
	}

	public final String getPinyinName() {
		// Null is replaced by "" and stored, so this returns non-null after the first call until
		// setPinyinName(null) is called; the other pinyin and digit getters work the same way.
		if (this.pinyinName == null) {
			this.pinyinName = "";
		}

		return this.pinyinName;
	}

	public final void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public final void setAlphabetIndex(int position) {
		alphabetIndex = position;
	}

	public final int getAlphabetIndex() {
		return alphabetIndex;
	}

	public final String getSimplePinyinName() {
		if (this.simplePinyinName == null) {
			this.simplePinyinName = "";
		}

		return this.simplePinyinName;
	}

	public final void setSimplePinyinName(String simplePinyinName) {
		this.simplePinyinName = simplePinyinName;
	}

	public final String getDigitName() {
		if (this.digitName == null) {
			this.digitName = "";
		}
		return this.digitName;
	}

	public final void setDigitName(String digitName) {
		this.digitName = digitName;
	}

	public final String getDigitSimpleName() {
		if (this.digitSimpleName == null) {
			this.digitSimpleName = "";
		}
		return this.digitSimpleName;
	}

	public final void setDigitSimpleName(String digitSimpleName) {
		this.digitSimpleName = digitSimpleName;
	}

	/**
	 * 获取歌曲大小描述文本
	 * 
	 * @return 歌曲大小文本描述
	 */
	public final String getSizeText() {
		return sizeText;
	}

	public final void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public final int getDownloads() {
		return downloads;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final int getRating() {
		return rating;
	}

	public final void setMvType(int mvType) {
		this.mvType = mvType;
	}

	public final int getMvType() {
		return this.mvType;
	}

	/**
	 * 设置或取消我喜欢
	 * 
	 * @param isFovirite
	 *            设置或取消我喜欢
	 */
	public final void setFavorite(boolean isFovirite) {
		this.favorite = isFovirite;
	}

	/**
	 * 比较两首歌曲是否相同，以歌曲名为比较参照。
	 * 
	 * @param o
	 *            比较对象的实例
	 * @return true 两个是相同对象 false 否则
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o != null) {
			if (this == o) {
				isEqual = true;
			} else {
				if (o instanceof KGSong) {
					KGSong song = (KGSong) o;
					// Two distinct objects are equal only when both names are non-empty and
					// identical, so a song with no name equals only itself.
					if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(song.getName())) {
						return this.name.equals(song.getName());
					}
				}
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal names give equal hashes, and unnamed songs use identity
		// hashing. setName changes the hash, so rename only outside hashed collections.
		return TextUtils.isEmpty(name) ? super.hashCode() : name.hashCode();
	}

	/**
	 * 标记此歌曲被处理。
	 */
	public final void markAsDeleted() {
		// Nothing in this class clears the flag once set; it is sent by writeToParcel.
		this.marked = true;
	}

	/**
	 * 获取被标注删除的标记
	 * 
	 * @return 歌曲是否已经被标注为删除了。
	 */
	public final boolean isMarked() {
		return marked;
	}

	public final void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * 获取歌曲的Hash值。
	 * 
	 * @return 歌曲的Hash值。
	 */
	public final String getHash() {
		// Never returns null; "" when no hash is set.
		return hash == null ? "" : hash;
	}

	/**
	 * 返回在线歌曲ID。
	 * 
	 * @return 在线歌曲ID。
	 */
	public final int getSid() {
		return sid;
	}

	/**
	 * 设置在线歌曲ID。
	 * 
	 * @param sid
	 *            在线歌曲ID。
	 */
	public final void setSid(int sid) {
		this.sid = sid;
	}

	/**
	 * 返回歌曲的网络类型
	 * 
	 * @return 网络类型
	 */
	public final int getNetType() {
		return netType;
	}

	/**
	 * 设置网络的类型
	 * 
	 * @param netType
	 *            网络类型值
	 */
	public final void setNetType(int netType) {
		this.netType = netType;
	}

	public final int getAlbumId() {
		return albumId;
	}

	public final void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public final int getSortedIndex() {
		return sortedIndex;
	}

	public final void setSortedIndex(int sortedIndex) {
		this.sortedIndex = sortedIndex;
	}

	public final String getExtName() {
		return extName;
	}

	public final void setExtName(String extName) {
		this.extName = extName;
	}

	public final String getMvHashValue() {
		return mvHash;
	}

	public final void setMvHashValue(String mvHash) {
		this.mvHash = mvHash;
	}

	public final int getMvTrack() {
		return mvTrack;
	}

	public final void setMvTrack(int mvTrack) {
		this.mvTrack = mvTrack;
	}

	public final long getDuration() {
		return duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final int getPlaylistId() {
		return playlistId;
	}

	public final void setPlaylistId(int playlistId) {
		this.playlistId = playlistId;
	}

	public final int getFileId() {
		return fileId;
	}

	public final void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public final int getPlayOrder() {
		return playOrder;
	}

	public final void setPlayOrder(int playOrder) {
		this.playOrder = playOrder;
	}

	public final int getItemType() {
		return itemType;
	}

	public final void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public final int getNewFlag() {
		return newFlag;
	}

	public final void setNewFlag(int newFlag) {
		this.newFlag = newFlag;
	}

	public final void setOwner(long owner) {
		this.owner = owner;
	}

	public final String getMd5() {
		return md5;
	}

	public final void setMd5(String md5) {
		this.md5 = md5;
	}

	public final int getExtraA() {
		return extraA;
	}

	public final void setExtraA(int extraA) {
		this.extraA = extraA;
	}

	public final int getExtraB() {
		return extraB;
	}

	public final void setExtraB(int extraB) {
		this.extraB = extraB;
	}

	public final void setHasMv(boolean hasMv) {
		this.hasMv = hasMv;
	}

}
