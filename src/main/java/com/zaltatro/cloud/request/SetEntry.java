/*
 * Holds one positioned list entry and converts it into a TaskRecord.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.entity.TaskRecord;

public final class SetEntry {
	private int kind;
	private int size;
	private String name;
	private int position;
	private int length;
	private int reserved = 0;
	public SetEntry(int kind, int size, int position, int len, String fn) {
		this.kind = kind;
		this.size = size;
		this.position = position;
		this.length = len;
		this.name = fn;
	}
	public final int getPosition() {
		return position;
	}
	/**
	 * Fields are mapped across as follows: kind becomes the retry count, length becomes the
	 * position and size becomes the priority. The error code is 0 when kind is 1 and otherwise the
	 * entry's position, and the record is marked failed.
	 */
	public TaskRecord toSongEntity(){
		TaskRecord record = new TaskRecord();
		record.setRetryCount(kind);
		record.setLabel(name);
		record.markFailed();
		record.setPosition(length);
		record.setPriority(size);
		record.setErrorCode(kind==1 ? 0: position);
		return record;
	}
}
