/*
 * Lazily created singleton that starts three TaskWorker threads sharing the tasks vector as both
 * queue and lock. shutdown sets stopped, wakes every waiting worker and drops the instance.
 */
package com.zaltatro.playerHD.account;

import java.util.Vector;

public final class TaskQueue {
	static TaskQueue instance;
	
	private final TaskWorker[] workers;
	final Vector tasks;
	boolean stopped;
	private int poolSize = 0;
	
	@SuppressWarnings("unchecked")
	private TaskQueue() {
		this.poolSize = 3;
		this.workers = new TaskWorker[this.poolSize];
		this.tasks = new Vector();
		for (int index = 0; index < 3; ++index) {
			TaskWorker worker = new TaskWorker(this);
			this.workers[index] = worker;
			this.workers[index].start();
		}
	}
	
	public static TaskQueue getInstance() {
		if (instance == null) 
			instance = new TaskQueue();
		return instance;
	}

	public final void shutdown() {
		this.stopped = true;
		if (this.tasks != null) {
			synchronized (this.tasks) {
				this.tasks.notifyAll();
			}
		}
		// A worker busy with a task finishes it before it sees stopped.
		instance = null;
	}
}
