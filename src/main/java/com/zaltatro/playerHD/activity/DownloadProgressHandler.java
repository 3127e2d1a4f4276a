/*
 * Draws download progress into the list row that belongs to a task. The row is found by the task
 * key as the view tag, so nothing happens while that row is off screen or not created. Message 1
 * updates the progress bar and the size, speed and percent text, and reloads the list when the
 * state is 4 or 5. Message 2 hides the bar and shows the continue prompt.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHDyy.R;

final class DownloadProgressHandler extends Handler {
    final AudioListActivity activity;

    DownloadProgressHandler(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        DownloadTask task = (DownloadTask) msg.obj;
        int state = msg.arg1;
        String key = task.getKey();
        // Rows are tagged with the task key. A null result means the row is not currently in the
        // list's view hierarchy.
        View itemView = this.activity.getListView().findViewWithTag(key);
        switch (msg.what) {
            case 1:
                if (itemView != null) {
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.download_progressbar);
                    TextView introView = (TextView) itemView.findViewById(R.id.download_intro);
                    int downloaded = (int) task.getDownloadedSize();
                    int total = (int) task.getFileSize();
                    // computed in long so large files do not overflow
                    int percent = Math.min(Math.abs(total <= 0 ? 0 : (int) (downloaded * 100L / total)), 100);
                    int speed = task.getTracker().getSpeed();
                    progressBar.setProgress(percent);
                    progressBar.setVisibility(0);
                    introView.setText(this.activity.formatSize(downloaded) + "/"
                            + this.activity.formatSize(total) + "  "
                            + speed + "K/S" + "  " + percent + "%");
                    // States 5 and 4 trigger a reload with false, the same argument the
                    // download-list refresh broadcast uses.
                    if (state == 5 || state == 4) {
                        this.activity.loadFromIntent(this.activity.getIntent(), false);
                    }
                }

                break;
            case 2:
                if (itemView != null) {
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.download_progressbar);
                    TextView introView = (TextView) itemView.findViewById(R.id.download_intro);
                    // GONE (8) removes the bar from the layout, so the continue text takes its
                    // place.
                    progressBar.setVisibility(8);
                    introView.setText(this.activity.getString(R.string.download_continue));
                }

                break;
            default:
                break;
        }
    }
}
