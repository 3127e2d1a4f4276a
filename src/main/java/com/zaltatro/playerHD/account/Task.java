/*
 * Base for queued work; each instance takes the next number from a shared counter.
 */
package com.zaltatro.playerHD.account;

public abstract class Task {
	private static int counter = 0;
	private int id;

	public abstract void execute();

	public Task() {
		id = counter++;
	}
}
