/*
 * Runs playback-service and avatar work on the looper passed in, chosen by msg.what. Codes 21 and
 * 22 ask the activity's bound playback service to load the normal or the full-screen avatar. Code
 * 24 restarts playback of the queue popup's songs at msg.arg1. Code 88 decodes an image file,
 * frames it and posts the result back to the activity's uiHandler as message 89.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHD.utils.SafeBitmaps;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

/**
 * 后台处理播放服务命令与头像加工。
 */
final class AvatarHandler extends Handler {
    final MediaActivity activity;

    public AvatarHandler(MediaActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 21:
                try {
                    // Skipped while the service is not bound; a RemoteException from the call is
                    // swallowed, so a failed load leaves the avatar as it was.
                    if (this.activity.playbackService != null) {
                        this.activity.playbackService.loadAvatar();
                    }
                } catch (RemoteException f) {
                }
                break;
            case 22:
                try {
                    if (this.activity.playbackService != null) {
                        this.activity.playbackService.loadFullScreenAvatar();
                    }
                } catch (RemoteException f) {
                }
                break;
            case 24:
                // arg1 is the index into the queue's song array where playback starts, and false
                // is passed as the flag.
                int position = msg.arg1;
                KGSong[] ids = this.activity.queuePopup.getSongs();
                ServiceUtil.playSongsWithFlag(this.activity.getApplicationContext(),
                        ids, position, false);
                break;
            case 88: {
                String path = (String) msg.obj;
                // Message 88 carries the image file path in obj; a null path produces no bitmap
                // and no message 89.
                if (path != null) {
                    int size = activity.getResources().getDimensionPixelSize(
                            R.dimen.list_queue_avatar_size);
                    int color = activity.getResources().getColor(R.color.white);
                    int width = activity.getResources().getDimensionPixelSize(
                            R.dimen.list_queue_avatar_line_width);
                    // 给头像加边框
                    Bitmap bitmap = SafeBitmaps.decodeFileSafe(path);
                    // The same dimension is passed as width and height, so the framed avatar is a
                    // square of list_queue_avatar_size, with list_queue_avatar_line_width as the
                    // stroke and white as the color.
                    bitmap = BitmapUtils.addCircleBorder(
                            bitmap, size, size, width, color);

                    // 更新头像
                    activity.uiHandler.obtainMessage(89, bitmap).sendToTarget();
                }
            }// 刷新头像、
            break;
        }
    }
}
