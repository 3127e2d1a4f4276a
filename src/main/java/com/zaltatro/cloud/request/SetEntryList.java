/*
 * Holds list metadata set through setters, plus an entries list that addEntry keeps ordered by
 * ascending position.
 */
package com.zaltatro.cloud.request;

import java.util.ArrayList;

public final class SetEntryList {
	private int id;
	private short type;
	private int flags;
	private int checksum;
	private int total;
	private int unitCount; 
	private ArrayList entries = new ArrayList(1);

	public SetEntryList() {
	}
	public final ArrayList getEntries() {
		return entries;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setType(short type) {
		this.type = type;
	}

	/**
	 * Scans back from the last entry to the last one whose position is at most the new position,
	 * then inserts right after it, so entries with equal positions keep their arrival order.
	 * Example: with positions 1,3,5, adding 4 stops at 3 and gives 1,3,4,5. Adding 0 finds no
	 * match and inserts at index 0.
	 */
	public boolean addEntry(int sType, int order, int position, int len, String fn){
		
		if (entries == null){
			entries = new ArrayList(1);
		}
		SetEntry entry = new SetEntry(sType, order, position, len, fn);
		// 插入排序,按照position的升序排列
		if(entries.size() > 0){
			int end = entries.size()-1;
			int spot = end;
			while (spot >=0){
				SetEntry e = (SetEntry) entries.get(spot);
				if (e.getPosition() <= position){
					break;
				}
				--spot;
			}
			if(end == spot){
				entries.add(entry);
			}else if(spot != -1){
				entries.add(spot+1, entry);
			} else {
				entries.add(0,entry);
			}
		}else{
			entries.add(entry);
		}
		return true;
	}
	public short getType() {
		return type;
	}
	public final void setFlags(int flags) {
		this.flags = flags;
	}
	public final void setChecksum(int sum) {
		this.checksum = sum;
	}
	public final void setTotal(int num) {
		this.total = num;
	}
	public final void setUnitCount(int count) {
		this.unitCount = count;
	}
}
