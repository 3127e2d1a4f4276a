/*
 * Starts a minimum-priority thread that prepares a Looper and loops on it. The constructor blocks
 * on lock until run() has stored that Looper, so getLooper returns non-null once construction is
 * done.
 */
package com.zaltatro.playerHD.activity;

import android.os.Looper;

final class LooperThread3 implements Runnable {
    private final Object lock = new Object();
    private Looper looper;

    LooperThread3(String name) {
        super();
        Thread t = new Thread(null, this, name);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        synchronized (this.lock) {
            while (this.looper == null) {
                try {
                    // Interruptions are ignored and the wait repeats, so the caller keeps waiting
                    // until the looper exists.
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public final Looper getLooper() {
        return this.looper;
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            Looper.prepare();
            this.looper = Looper.myLooper();
            this.lock.notifyAll();
        }

        Looper.loop();
    }
}
