/*
 * Publishes the bound service as ServiceBridge.listener, wakes deferred tasks waiting on S, and
 * replays queued report records; on disconnect it clears listener so later deferred tasks wait
 * again.
 */
package com.zaltatro.playerHD.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.playerHD.KugouApplicationHD;

import java.util.Iterator;

/**
 * 服务连接实现
 * 处理与播放服务的连接和断开
 */
final class ServiceConnectionImpl implements ServiceConnection {
    
    ServiceConnectionImpl() {
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // 获取服务的引用
        ServiceBridge.listener = (PlayerControl) binder;
        
        // Listener is set before this notify, so woken DeferredBindTask and DeferredCallTask loops
        // see it non-null and proceed.
        synchronized (KugouApplicationHD.S) {
            // 通知等待的线程服务已连接
            KugouApplicationHD.S.notifyAll();
        }
        
        // 如果有待处理的记录，逐个分发
        if (ServiceBridge.pendingRecords != null && ServiceBridge.pendingRecords.size() > 0) {
            // Records collected before the connection go to addRecord one by one, then the list is
            // cleared so none is sent twice.
            Iterator iterator = ServiceBridge.pendingRecords.iterator();
            
            while (iterator.hasNext()) {
                ReportBase report = (ReportBase) iterator.next();
                ServiceBridge.addRecord(report);
            }
            
            // 清空待处理列表
            ServiceBridge.pendingRecords.clear();
        }
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // 服务断开连接
        ServiceBridge.listener = null;
    }
}
