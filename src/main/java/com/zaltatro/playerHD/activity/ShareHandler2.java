/*
 * On message 2, builds and launches a share of the current track from the handler's looper. It
 * reads track data from the bound playback service and attaches the play-page image file as the
 * stream. It writes a text line with the track name and adds a link when ShareUploader.upload
 * returns one. The chooser intent carries the NEW_TASK flag, and the share progress dialog is
 * dismissed afterwards.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.share.ShareUploader;
import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;

final class ShareHandler2 extends Handler {
    final MediaActivity activity;

    public ShareHandler2(MediaActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                try {
                    String songAuthor2 = this.activity.playbackService.getSongHash();
                    // This is the song hash, upload's second argument. A null or empty hash
                    // becomes an empty string, for which the uploader returns no url.
                    if (TextUtils.isEmpty(songAuthor2)) {
                        songAuthor2 = "";
                    }

                    Context context = this.activity;
                    String trackName = this.activity.playbackService.getDisplayName();
                    this.activity.playbackService.getAlbumName();
                    // The value of getDuration is passed to upload as its third argument.
                    long trackId = this.activity.playbackService.getDuration();

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File(StoragePaths.playPageImagePath)));

                    StringBuilder sb = new StringBuilder();
                    String text = context.getString(R.string.share_detail_info, trackName);
                    sb.append(text);

                    // Spaces are removed before URL encoding, so "My Song" becomes "MySong" and is
                    // then encoded.
                    String name = UrlUtils.encode(trackName.replaceAll(" ", ""));
                    new ShareUploader();
                    String url = ShareUploader.upload(name, songAuthor2, trackId);
                    // Without a url, the text is the formatted detail string alone; with one, it
                    // is that string, a space, then the url.
                    if (url != null) {
                        sb.append(" ").append(url);
                    }

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    sharingIntent.setType("image/*");
                    ((MediaActivity) context).startActivityUnchecked(
                            Intent.createChooser(sharingIntent,
                                    context.getString(R.string.share_chooser_title)));

                    this.activity.shareProgressDialog.dismiss();
                } catch (RemoteException f) {
                    // A RemoteException from any service call is printed, and the chooser and the
                    // dialog dismissal are skipped.
                    f.printStackTrace();
                }
                break;
        }
    }
}
