/*
 * Holds the parsed reply to a list request, which SetListResponseParser fills with a status code,
 * header integers and SetSong items. It mirrors SetFileResponse field for field but also exposes
 * the version and a short-typed code.
 */
package com.zaltatro.cloud.request;

import java.util.ArrayList;

public final class SetFileResult {
	private short code;
	private int version;
	private int size;
	private int updateTime;
	private int checksum;
	private int flags;
	private int count; // 数量
	private ArrayList items = new ArrayList(0); //item内容
	public SetFileResult() {
	}
	public final ArrayList getItems(){
		return items;
	}
	public final void setSize(int size) {
		this.size = size;
	}
	public final void setCode(short code) {
		this.code = code;
	}
	/**
	 * Each item is created with kind 0 and appended in arrival order. count, set separately, holds
	 * the server's announced number and is not checked against this list.
	 */
	public boolean addItem(int id, byte[] hash, int duration, int filesize, int bitlevel, short codec, String filename, int quality, byte[] hash_b,int a,int b) {
		if (items == null){
			items = new ArrayList(1);
		}
		SetSong item = new SetSong(0,id, hash, duration, filesize, bitlevel, codec, filename, quality, hash_b, a, b);
		items.add(item);
		return true;
	}
	public final int getUpdateTime() {
		return updateTime;
	}
	public final void setVersion(int version) {
		this.version = version;
	}
	public final int getVersion() {
		return version;
	}
	public final short getCode() {
		return code;
	}
	public final void setUpdateTime(int time) {
		this.updateTime = time;
	}
	public final void setChecksum(int sum) {
		this.checksum = sum;
	}
	public final void setFlags(int num) {
		this.flags = num;
	}
	public final void setCount(int num) {
		this.count = num;
	}
}
