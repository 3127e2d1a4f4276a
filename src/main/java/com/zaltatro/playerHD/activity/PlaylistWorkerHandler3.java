/*
 * Runs playlist cloud operations on the looper passed in and reports each outcome to the
 * activity's messageHandler. Code 1 syncs cloud music and sends a statistics report. Codes 2, 3
 * and 4 each send one SetLmFile change for a TaskRecord; the change is applied locally when the
 * server's base version matches the local one, and otherwise a full sync runs instead. Each
 * outcome code is posted after removing queued copies of it, so at most one waits at a time.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.cloud.request.PlaylistItemInfo;
import com.zaltatro.cloud.request.SetLmFile;
import com.zaltatro.cloud.request.SyncResult;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.statistics.DeviceEventTask;

import java.util.List;

final class PlaylistWorkerHandler3 extends Handler {

	final MyPlayListActivity activity;

	public PlaylistWorkerHandler3(MyPlayListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// arg1 equal to 1 passes true to syncCloudMusic; any other value passes false.
			boolean flag = msg.arg1 == 1 ? true : false;
			// Without network, code 1 is posted with no sync and no report.
			if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
				this.activity.messageHandler
						.removeMessages(1);
				this.activity.messageHandler
						.sendEmptyMessage(1);
			} else {
				// The report records 20 and 0 in its first and third fields, then 1 for a
				// successful sync or 0 for a failed one, and is sent from a background task.
				CountTriple report = new CountTriple();
				report.setThird(0);
				report.setFirst(20);
				if (this.activity.syncCloudMusic(flag)) {
					this.activity.messageHandler
							.removeMessages(1);
					this.activity.messageHandler
							.sendEmptyMessage(1);
					report.setSecond(1);
				} else {
					this.activity.messageHandler
							.removeMessages(2);
					this.activity.messageHandler
							.sendEmptyMessage(2);
					report.setSecond(0);
				}
				BackgroundRunner
						.runInBackground(new DeviceEventTask(	activity.getApplicationContext(), report));
			}
			break;
		case 2:
			// Code 12 is posted before the request, with no removal of earlier copies.
			this.activity.messageHandler
					.sendEmptyMessage(12);
			TaskRecord data = (TaskRecord)msg.obj;
			int version = LoveListSync.getLoveListVersion(this.activity.getApplicationContext());
			SetLmFile setLmFile = new SetLmFile(KugouApplicationHD.userId, version);
			// Operation 1 with list id 0 sends the record's error code and label as a new item.
			setLmFile.addItem(1, 0, data.getErrorCode(), data.getLabel());
			SyncResult setLmResponse = setLmFile.fetch();
			// Only a response with cmd 144 counts; null or any other cmd posts failure code 4.
			if (setLmResponse != null && setLmResponse.getCmd() == 144) {
				// The change is applied locally only when the server's base version equals the
				// version sent; e.g. local 10, base 10 and new 11 saves 11, while base 9 falls
				// back to syncCloudMusic(false).
				if (version == setLmResponse.getBaseLmVersion()) {
					LoveListSync.saveLoveListVersion(this.activity.getApplicationContext(), setLmResponse
							.getLmVersion());
					List entry = setLmResponse.getEntries();
					// The first entry is assumed present; its list id, weight and version are
					// copied into the record's retry count, error code and priority before
					// updatePlaylist.
					PlaylistItemInfo item = (PlaylistItemInfo)entry.get(0);
					data.setRetryCount(item.getListId());
					data.setErrorCode(item.getWeight());
					data.setPriority(item.getVersion());
					this.activity.updatePlaylist(data);
					this.activity.messageHandler
							.removeMessages(3);
					this.activity.messageHandler
							.sendEmptyMessage(3);
				} else {
					if (this.activity.syncCloudMusic(false)) {
						this.activity.messageHandler
								.removeMessages(3);
						this.activity.messageHandler
								.sendEmptyMessage(3);
					} else {
						this.activity.messageHandler
								.removeMessages(4);
						this.activity.messageHandler
								.sendEmptyMessage(4);
					}
				}
			} else {
				this.activity.messageHandler
						.removeMessages(4);
				this.activity.messageHandler
						.sendEmptyMessage(4);
			}
			break;
		case 3:
			this.activity.messageHandler
					.sendEmptyMessage(12);
			TaskRecord item3 = (TaskRecord)msg.obj;
			int version3 = LoveListSync.getLoveListVersion(this.activity.getApplicationContext());
			SetLmFile file3 = new SetLmFile(KugouApplicationHD.userId, version3);
			// Operation 3 sends the record's retry count as the list id, with its error code and
			// label. Success copies back only the entry's name as the label and posts 5; failure
			// posts 6.
			file3.addItem(3, item3.getRetryCount(), item3
					.getErrorCode(), item3.getLabel());
			SyncResult response3 = file3.fetch();
			if (response3 != null && response3.getCmd() == 144) {
				if (version3 == response3.getBaseLmVersion()) {
					LoveListSync.saveLoveListVersion(this.activity.getApplicationContext(), response3.getLmVersion());
					List entry3 = response3.getEntries();
					PlaylistItemInfo item2 = (PlaylistItemInfo)entry3.get(0);
					item3.setLabel(item2.getName());
					this.activity.updatePlaylist(item3);
					this.activity.messageHandler
							.removeMessages(5);
					this.activity.messageHandler
							.sendEmptyMessage(5);
				} else {
					if (this.activity.syncCloudMusic(false)) {
						this.activity.messageHandler
								.removeMessages(5);
						this.activity.messageHandler
								.sendEmptyMessage(5);
					} else {
						this.activity.messageHandler
								.removeMessages(6);
						this.activity.messageHandler
								.sendEmptyMessage(6);
					}
				}
			} else {
				this.activity.messageHandler
						.removeMessages(6);
				this.activity.messageHandler
						.sendEmptyMessage(6);
			}
			break;
		case 4:
			this.activity.messageHandler
					.sendEmptyMessage(12);
			TaskRecord item5 = (TaskRecord)msg.obj;
			int version5 = LoveListSync.getLoveListVersion(this.activity.getApplicationContext());
			SetLmFile file5 = new SetLmFile(KugouApplicationHD.userId, version5);
			// Operation 2 sends the same fields; on success the local playlist is deleted and code
			// 7 is posted, and on failure code 8 is posted.
			file5.addItem(2, item5.getRetryCount(), item5
					.getErrorCode(), item5.getLabel());
			SyncResult response5 = file5.fetch();
			if (response5 != null && response5.getCmd() == 144) {
				if (version5 == response5.getBaseLmVersion()) {
					// If the song found by the record's type is the current one, the player queue
					// is cleared before the playlist row is deleted.
					if (ServiceUtil.isCurrentSong(KGDBOperation.getSongById(activity.getApplicationContext(), item5.getType()))) {
						ServiceUtil.clearAllSongs();
					}
					KGDBOperation.deletePlaylist(this.activity.getApplicationContext(), item5.getType());
					// Here the new version is saved after the local delete, whereas the other two
					// cases save it before updating.
					LoveListSync.saveLoveListVersion(this.activity.getApplicationContext(), response5
							.getLmVersion());
					this.activity.messageHandler
							.removeMessages(7);
					this.activity.messageHandler
							.sendEmptyMessage(7);
				} else {
					if (this.activity.syncCloudMusic(false)) {
						this.activity.messageHandler
								.removeMessages(7);
						this.activity.messageHandler
								.sendEmptyMessage(7);
					} else {
						this.activity.messageHandler
								.removeMessages(8);
						this.activity.messageHandler
								.sendEmptyMessage(8);
					}
				}
			} else {
				this.activity.messageHandler
						.removeMessages(8);
				this.activity.messageHandler
						.sendEmptyMessage(8);
			}
			break;
		default:
			break;
		}
	}
}
