package com.zaltatro.playerHD.activity;

import android.os.Looper;

// Starts a low-priority thread with its own Looper and blocks until the Looper is ready
final class BackgroundLooperThread implements Runnable {
	private final Object lock = new Object();
	private Looper looper;

	BackgroundLooperThread(String name) {
		Thread t = new Thread(null, this, name);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		synchronized (lock) {
			while (looper == null) {
				try {
					lock.wait();
				} catch (InterruptedException ex) {
				}
			}
		}
	}

    public void quit() {
        looper.quit();
    }

	public void run() {
		synchronized (lock) {
			Looper.prepare();
			looper = Looper.myLooper();
			lock.notifyAll();
		}
		Looper.loop();
	}
}
