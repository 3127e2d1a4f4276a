/*
 * Handles two message kinds for DownloadManager on the Looper of the thread that built it. A what
 * 2 message shows its String obj as a Toast. A what 1 message turns a Bundle holding title, hash,
 * extName and savePath into a DownloadInfo in state 1, then registers it with ServiceBridge
 * together with the manager's shared taskListener.
 */
package com.zaltatro.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.playerHD.service.ServiceBridge;

final class DownloadHandler extends Handler {

    final DownloadManager manager;

    DownloadHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message creation) {
        switch (creation.what) {
            case 1:
                Bundle task = creation.getData();
                String dir = task.getString("title");
                String result = task.getString("hash");
                String type = task.getString("extName");
                String name = task.getString("savePath");
                // The file name is the title plus the extension, so "Song" and "mp3" give
                // "Song.mp3"; a missing title becomes "null".
                String fileName = new StringBuilder(String.valueOf(dir)).append(".").append(type).toString();
                DownloadInfo info = new DownloadInfo();
                info.setHash(DownloadManager.buildTaskKey(result, type));
                info.setType(1);
                info.setUrl("");
                info.setPath(name);
                info.setName(fileName);
                info.resetOffset();
                info.setErrorCode("m4a".equalsIgnoreCase(type) ? 33000 : 192000);
                info.setState(1);
                ServiceBridge.addTaskWithRecord(info, manager.taskListener);
                return;
            case 2:
                if ((creation != null) && (creation.obj != null) && ((creation.obj instanceof String))) {
                    String text = (String) creation.obj;
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(manager.context, text, 0).show();
                }
                return;
        }
    }
}
