/*
 * Applies the result of an avatar download to the playback service. A ready result counts only
 * while the track's artist is still the service's artist. A small-avatar result (from 1) stores
 * paths[0] and clears the full-screen path. A full-screen result (from 3) stores paths[1], clears
 * the small path and decodes the file into an application-wide bitmap. Both refresh the
 * notification and broadcast a change. On failure the paths are cleared unless the user asked for
 * the avatar, in which case an error toast is shown instead, and every failure queues a device
 * event.
 */
package com.zaltatro.playerHD.service;

import android.text.TextUtils;

import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.MusicTrack;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.SafeBitmaps;
import com.zaltatro.playerHDyy.R;

final class AvatarDownloadCallback implements AvatarDownloadListener {
    final KugouPlaybackService service;

    AvatarDownloadCallback(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onAvatarReady(String[] paths, MusicTrack track, int from) {
        // A result that arrives after the artist has changed is dropped without touching any path.
        if (!service.getArtistFromDb().equals(track.getArtistName())) {
            return;
        }
        switch (from) {
            case 1:
                // Only one avatar path stays set: the small one here, with the full-screen one
                // cleared.
                service.setAvatarPath(paths[0]);
                service.setFullScreenAvatarPath(null);
                // The success toast appears only when the track is marked user-requested, which
                // happens when the request carried an artist name.
                if (track.isUserRequested()) {
                    KugouPlaybackService.showToast(service, service
                            .getString(R.string.avatar_download_common_success));
                }
                service.refreshNotification();
                KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.avatarchanged");
                AppLog.debugWithTag("test", "头像下载完成============" + paths[0]);
                break;
            case 3:

                service.setAvatarPath(null);
                // The path is stored before the file check, so an empty or missing paths[1] leaves
                // it set but skips the bitmap, the toast, the notification refresh and the
                // broadcast.
                service.setFullScreenAvatarPath(paths[1]);
                if (TextUtils.isEmpty(paths[1]) || !FileUtils.exists(paths[1])) {
                    return;
                }
                KugouApplicationHD.setFullScreenAvatarBitmap(SafeBitmaps.decodeFileSafe(paths[1]));
                if (track.isUserRequested()) {
                    KugouPlaybackService.showToast(service, service
                            .getString(R.string.avatar_full_screen_download_success));
                }
                service.refreshNotification();
                KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.avatarfullscreenchanged");
                AppLog.debugWithTag("test", "头像下载完成============" + paths[1]);
                break;
            // Any other from value clears both paths, with no refresh and no broadcast.
            default:
                service.setAvatarPath(null);
                service.setFullScreenAvatarPath(null);

        }
    }

    @Override
    public final void onAvatarFailed(MusicTrack track, int from) {
        // For user-requested tracks the paths are kept and only a toast reports the error: from 4
        // for the small avatar and 5 for full screen, while other values show nothing.
        if (track.isUserRequested()) {
            switch (from) {
                case 4:
                    if (track.isUserRequested()) {
                        KugouPlaybackService.showToast(service, service
                                .getString(R.string.avatar_download_common_error));
                    }
                    break;
                case 5:
                    if (track.isUserRequested()) {
                        KugouPlaybackService.showToast(service, service
                                .getString(R.string.avatar_full_screen_download_error));
                    }
                    break;
            }

        } else {
            service.setAvatarPath(null);
            service.setFullScreenAvatarPath(null);
        }
        service.refreshNotification();
        AppLog.debugWithTag("kugou", "头像下载失败" + Thread.currentThread().getName());
        // Runs whether the track was user-requested or not, reporting device event (21, 0, 0) off
        // the calling thread.
        CountTriple triple = new CountTriple();
    	triple.setThird(0);
		triple.setSecond(0);
		triple.setFirst(21);
		BackgroundRunner.runInBackground(new DeviceEventTask(service.getBaseContext(),triple));
    }
}
