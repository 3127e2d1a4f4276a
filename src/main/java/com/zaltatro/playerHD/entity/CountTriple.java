/*
 * Holds three int counts with getters and setters; the package-private fields let classes in this
 * package set them directly.
 */
package com.zaltatro.playerHD.entity;

public final class CountTriple 
{
	int first;
	int second;
	int third;
	
	public final int getFirst() {
		return first;
	}
	
	public final void setFirst(final int first) {
		this.first = first;
	}

	public final int getSecond() {
		return second;
	}

	public final void setSecond(final int second) {
		this.second = second;
	}

	public final int getThird() {
		return third;
	}

	public final void setThird(final int third) {
		this.third = third;
	}
}
