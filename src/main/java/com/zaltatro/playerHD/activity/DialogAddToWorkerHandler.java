/*
 * Runs the add-to work on the looper it is given. First every selected song gets a database id.
 * Message 1 then adds the songs to a local playlist, and message 2 adds them to the cloud. Each
 * result is posted to the activity's messageHandler, and the cloud case also starts a
 * cloud-music-type task in the background.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.statistics.CloudMusicTypeTask;

public final class DialogAddToWorkerHandler extends Handler {
	final DialogAddToActivity activity;

	public DialogAddToWorkerHandler(DialogAddToActivity activity2,
			Looper looper) {
		super(looper);
		activity = activity2;
	}
	
	public final void handleMessage(Message msg) {
		KugouApplicationHD mainActivityApplication = (KugouApplicationHD) activity
				.getApplicationContext();

		// 添加的歌曲列表
		KGSong[] songs = mainActivityApplication.getSelectedSongs();
		long id;
		for (int i = 0; i < songs.length; i++) {
			// A song without a positive id is looked up or inserted first, so songIds holds only
			// database ids.
			if (songs[i].getId() <= 0) {
				id = KGDBOperation.getOrInsertSongId(activity, songs[i]);
				songs[i].setId(id);
			}
		}
		long[] songIds = new long[songs.length];
		for (int i = 0; i < songs.length; i++) {
			songIds[i] = songs[i].getId();
		}

		TaskRecord task = (TaskRecord) msg.obj;
		int type = task.getType();
		int retryCount = task.getRetryCount();
		int priority = task.getPriority();

		activity.emptyText = task.getLabel();

		long addedId = -1;
		Message tempMsg = new Message();
		switch (msg.what) {
		default:
			break;
		case 1:
			int addCount = KGDBOperation.addSongsToPlaylist(activity, songs, type);
			tempMsg.arg1 = addCount;
			// arg2 carries the number of selected songs, read again from the application.
			tempMsg.arg2 = mainActivityApplication.getSelectedSongs().length;
			tempMsg.what = 1;
			// Dropping any unhandled result 1 leaves only the newest one for the UI handler.
			activity.messageHandler.removeMessages(1);
			activity.messageHandler.sendMessage(tempMsg);
			break;
			
		case 2:
			boolean result = LoveListSync.addSongsToCloud(
					activity.getApplicationContext(), 
					songIds,
					type,
					retryCount,
					priority);

			tempMsg.what = 2;
			tempMsg.obj = result;
			activity.messageHandler.removeMessages(2);
			activity.messageHandler.sendMessage(tempMsg);

			// 根据 addType 选择任务类型
			addedId = activity.addType;

			if (addedId == -1L) {
				BackgroundRunner.runInBackground(
						new CloudMusicTypeTask(activity.getBaseContext(), songs[0].getType()));
			} else if (addedId == 0L) {
				BackgroundRunner.runInBackground(
						new CloudMusicTypeTask(activity.getBaseContext(), 0));
			} else if (addedId > 0) {
				if (KGDBOperation.countPendingInPlaylist(
						activity.getApplicationContext(),
						(int) addedId) > 0) {
					BackgroundRunner.runInBackground(
									new CloudMusicTypeTask(activity.getBaseContext(), 1));
				} else {
					BackgroundRunner.runInBackground(
							new CloudMusicTypeTask(activity.getBaseContext(), 0));
				} 
			} else {
				BackgroundRunner.runInBackground(
						new CloudMusicTypeTask(activity.getBaseContext(), 1));
			}
			break;
		}
	}
}
