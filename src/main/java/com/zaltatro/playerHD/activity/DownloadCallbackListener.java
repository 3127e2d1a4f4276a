/*
 * Forwards download events to AudioListActivity's backgroundHandler. Events are forwarded only for
 * tasks of type 1 whose status parses to 2 or 3. State changes are sent as what 1 and errors as
 * what 2, the two cases DownloadProgressHandler switches on, with the task in obj and the
 * listener's state in arg1.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.model.DownloadTask;

final class DownloadCallbackListener extends DownloadTaskListener {
    final AudioListActivity activity;

    DownloadCallbackListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(DownloadTask task, int state) {
        if (task.getType() == 1) {
            int category = -1;
            // A null status leaves category at -1, which matches neither 2 nor 3, so the event is
            // dropped. The status text must parse as an integer.
            if (task.getStatus() != null) {
                category = Integer.parseInt(task.getStatus());
            }

            if (category == 2 || category == 3) {
                // A fresh Message carries the task and state to the handler's thread, where the
                // list views can be touched.
                Message message = new Message();
                message.what = 1;
                message.obj = task;
                message.arg1 = state;
                this.activity.backgroundHandler.sendMessage(message);
            }
        }
    }

    @Override
    public final void onTaskError(DownloadTask task, int state) {
        if (task.getType() == 1) {
            int category = -1;
            if (task.getStatus() != null) {
                category = Integer.parseInt(task.getStatus());
            }

            // Errors pass the same type and status filter as state changes and differ only in what
            // being 2.
            if (category == 2 || category == 3) {
                Message message = new Message();
                message.what = 2;
                message.obj = task;
                message.arg1 = state;
                this.activity.backgroundHandler.sendMessage(message);
            }
        }
    }
}
