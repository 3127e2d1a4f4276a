/*
 * Worker thread that waits on the queue's tasks vector, takes the first task under its lock, and
 * runs it outside the lock so other workers can take tasks meanwhile.
 */
package com.zaltatro.playerHD.account;

final class TaskWorker extends Thread {
	private Task current;
	final TaskQueue queue;

	TaskWorker(TaskQueue queue) {
		super();
		this.queue = queue;
	}

	@Override
	public final void run() {
		while (!queue.stopped) {
			current = null;
			synchronized (queue.tasks) {
				while ((!queue.stopped) && (queue.tasks.isEmpty())) {
					try {
						queue.tasks.wait();
					} catch (InterruptedException e) {
					}
				}

				if (!queue.stopped) {
					current = (Task) queue.tasks.firstElement();
					queue.tasks.removeElementAt(0);
				}
			}
			if (current != null) {
				try {
					// A failing task is swallowed so the worker keeps looping.
					current.execute();
				} catch (Exception e) {
				}
			}
		}
	}
}
