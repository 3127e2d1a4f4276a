/*
 * Ranked entry with a name, label, rank and position; Collections.sort on a list of these puts
 * higher ranks first.
 */
package com.zaltatro.playerHD.entity;

//排名项
public final class RankedItem implements Comparable 
{	
	private int position;
	private String name;
	private int rank;
	private String label;

	public final int getPosition() {
		return position;
	}
	
	public final void setRank(int rank) {
		this.rank = rank;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 重置位置值
	 */
	public final void resetRank() {
		// The only writer of position; rank is left unchanged.
		this.position = -1;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final String getName() {
		return this.name;
	}

	/**
	 * 按rank由大到小排序
	 */
	@Override
	public final int compareTo(Object another) 
	{
		// Example: ranks 5 and 2 give 2 - 5 = -3, so the rank-5 item comes first; equal ranks give
		// 0.
		return (((RankedItem) another).rank - this.rank);
	}
	
	public final int getRank() {
		return this.rank;
	}
	
	public final String getLabel() {
		return this.label;
	}
}
