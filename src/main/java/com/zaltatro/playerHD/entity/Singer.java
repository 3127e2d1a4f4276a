package com.zaltatro.playerHD.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.playerHD.utils.StringUtil;

/**
 * 歌手对象
 *
 */
public class Singer implements Parcelable {

	/**
	 * Builds Singer objects from a parcel through SingerCreator.
	 */
	public static final Parcelable.Creator CREATOR = new SingerCreator();
	/**
	 * 歌手的ID
	 */
	int id;
	/**
	 * 歌手的名字
	 */
	String name;
	/**
	 * 歌手所拥有的歌曲数量
	 */
	int songCount;
	/**
	 * 歌手头像的地址
	 */
	String imageUrl;

	public Singer() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is id, songCount, imageUrl, name. The reading side must take the values in
		// this same order.
		dest.writeInt(this.id);
		dest.writeInt(this.songCount);
		dest.writeString(this.imageUrl);
		dest.writeString(this.name);
	}

	/**
	 * 获取歌手id
	 * @return 歌手id
	 */
	public final int getId() {
		return id;
	}

	/**
	 * 设置歌手id
	 * @param id
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * 设置歌手姓名，主要存储了歌手的原始姓名
	 * @param name 歌手姓名
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取歌手原始姓名
	 * @return 歌手原始姓名
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * 获取格式化后的歌手名字，用于显示。
	 * @return 歌手格式化后的姓名。
	 */
	public final String getFormattedName() {
		// Formatting is left to StringUtil; the stored name stays as set.
		String formatName = StringUtil.formatSingerName(this.name);
		return formatName;
	}

	/**
	 * 设置歌手包含的歌曲数量
	 * @param songCount 歌手包含的歌曲数量
	 */
	public final void setSongCount(int songCount) {
		this.songCount = songCount;
	}

	/**
	 * 获取歌手包含的歌曲数量
	 * @return 歌手包含的歌曲数量
	 */
	public final int getSongCount() {
		return songCount;
	}

	/**
	 * 设置歌手头像地址
	 * @param imageUrl
	 */
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * 获取歌手头像地址
	 * @return 歌手头像地址
	 */
	public final String getImageUrl() {
		return this.imageUrl;
	}

}
