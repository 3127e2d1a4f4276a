/*
 * Starts a low-priority thread that runs its own Looper. The constructor blocks until that looper
 * exists, so getLooper never returns null once construction finishes. quit stops the loop.
 */
package com.zaltatro.playerHD.activity;

import android.os.Looper;

final class LooperThread2 implements Runnable
{

	private Looper looper;
	private final Object lock = new Object();

	LooperThread2(String s)
	{
		Thread thread = new Thread(null, this, s);
		thread.setPriority(1);
		thread.start();
		// wait until the worker thread has prepared its looper
		synchronized (lock)
		{
			while (looper == null)
			{
				try
				{
					// Interrupts are ignored and the wait is retried. The while check also covers
					// spurious wakeups.
					lock.wait();
				} catch (InterruptedException interruptedexception)
				{
				}
			}
		}
	}

	public final Looper getLooper()
	{
		return looper;
	}

	public final void quit()
	{
		looper.quit();
	}

	public final void run()
	{
		synchronized (lock)
		{
			Looper.prepare();
			looper = Looper.myLooper();
			lock.notifyAll();
		}
		Looper.loop();
	}
}
