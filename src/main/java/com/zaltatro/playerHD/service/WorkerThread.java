package com.zaltatro.playerHD.service;

import android.os.Looper;

/**
 * 工作线程类
 * 提供一个带有 Looper 的后台线程用于处理消息队列
 */
final class WorkerThread implements Runnable {
    
    private final Object lock = new Object();  // 同步锁，用于线程间通信
    private Looper looper;  // 线程的消息循环器
    
    /**
     * 构造函数
     * 创建并启动工作线程，等待 Looper 创建完成
     * 
     * @param name 线程名称
     */
    WorkerThread(String name) {
        // 创建新线程，null 表示不指定 ThreadGroup，this 表示线程执行 this 的 run() 方法
        Thread thread = new Thread(null, (Runnable) this, name);
        // 设置线程优先级为最低（1 是 Thread.MIN_PRIORITY）
        thread.setPriority(1);
        thread.start();
        
        // 等待 Looper 创建完成
        synchronized (lock) {
            // The loop rechecks after spurious wakeups and ignored interrupts. The constructor
            // returns only once looper is set, so getLooper never returns null.
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    // 忽略中断异常，继续等待
                }
            }
        }
    }
    
    /**
     * 获取线程的 Looper 对象
     * 
     * @return Looper 对象，可用于创建 Handler
     */
    public final Looper getLooper() {
        return looper;
    }
    
    /**
     * 退出线程
     * 终止消息循环，线程将结束执行
     */
    public final void quit() {
        // Ends Looper.loop() in run, which finishes the thread; messages posted afterwards are not
        // processed.
        looper.quit();
    }
    
    /**
     * 线程执行方法
     * 在新线程中创建 Looper 并进入消息循环
     */
    @Override
    public final void run() {
        // The constructor checks looper under the same lock before waiting, so a notify sent
        // before its wait is never lost.
        synchronized (lock) {
            // 在当前线程准备 Looper
            Looper.prepare();
            looper = Looper.myLooper();
            // 通知等待的线程（构造函数中的 lock.wait()）
            lock.notifyAll();
        }
        
        // 进入消息循环，开始处理消息
        // 此方法会一直运行，直到调用 quit()
        Looper.loop();
    }
}
