/*
 * Dispatches the player screen's delayed and cross-thread work by message code, each case acting
 * on the MediaActivity it holds. Cases 10, 14 and 20 end by calling activity methods that schedule
 * the next progress or lyric update. Other cases dismiss popups, open the update dialog, send
 * broadcasts, import a playlist in the background, or save a screenshot of the play page for
 * sharing. Codes without a case do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.zaltatro.statistics.StatType;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.widget.KGPageScroller;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;

final class MediaHandler extends Handler
{
  MediaHandler(MediaActivity paramMediaActivity)
  {
    activity = paramMediaActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 2:
    case 19:
    {
      // The stored time is in seconds, and 0 means the dialog was never shown. For example, stored
      // 1,000,000 and now 1,500,000 gives 500,000, which is within 604,800, so nothing opens.
      long l1 = this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("dialog_update_pop_date", 0L);
      // the update dialog is shown at most once a week
      if ((l1 != 0L) && (System.currentTimeMillis() / 1000L - l1 <= 604800L))
        break;
      Intent localIntent1 = new Intent(this.activity, DialogUpdateActivity.class);
      localIntent1.putExtra("resUrl", this.activity.updateUrl);
      localIntent1.putExtra("filePath", StoragePaths.marketDir + "KugouPlayerHD.apk");
      localIntent1.putExtra("classId", 2);
      localIntent1.putExtra("updatemessage", (CharSequence)this.activity.updateMessage);
      // updatetype carries the message code, so the dialog can tell case 2 from case 19 and from
      // case 33 below.
      localIntent1.putExtra("updatetype", paramMessage.what);
      this.activity.startActivityUnchecked(localIntent1);
      break;
    }
    case 5:
      this.activity.removeDialog(8);
      break;
    case 7:
      this.activity.showPushNotification();
      break;
    case 10:
    {
      // The long returned by refreshProgress is handed to scheduleRefresh to plan the next
      // refresh.
      long l2 = this.activity.refreshProgress();
      MediaActivity.scheduleRefresh(this.activity, l2);
      break;
    }
    case 14:
      this.activity.syncLyricPosition();
      this.activity.scheduleProgressUpdate();
      break;
    case 18:
      MediaActivity.requestAlbumRefresh(this.activity);
      break;
    case 20:
      // The tip is dismissed only when it is showing. Then the new offset is saved,
      // lyricOffsetChanged is cleared, and the lyrics are resynced with the new offset.
      if (this.activity.lyricOffsetTip.isShowing())
        this.activity.lyricOffsetTip.dismiss();
      MediaActivity.saveLyricOffset(this.activity, this.activity.lyricOffset);
      this.activity.lyricOffsetChanged = false;
      this.activity.syncLyricPosition();
      this.activity.scheduleProgressUpdate();
      break;
    case 21:
      ServiceBridge.sendPending();
      MediaActivity.sendStartupStatistics(this.activity);
      break;
    case 22:
      MediaActivity.showLyricSearchHint(this.activity);
      break;
    case 23:
      MediaActivity.pageScroller.showPageOne();
      break;
    case 25:
      if (MediaActivity.pageScroller != null)
        MediaActivity.pageScroller.showPageOne();
      break;
    case 26:
      // 0 is View.VISIBLE, so the toggle runs only when the panel shows, which means this case
      // only ever closes it.
      if (this.activity.menuPanel.getVisibility() == 0)
        this.activity.toggleMenuPanel();
      break;
    case 27:
      // 4 is View.INVISIBLE. After its exit animation the lyric panel is hidden but keeps its
      // layout space.
      if (this.activity.lyricPanel.getVisibility() == 0)
      {
        this.activity.lyricPanel.startAnimation(this.activity.lyricPanelExitAnim);
        this.activity.lyricPanel.setVisibility(4);
        MediaActivity localMediaActivity = this.activity;
        this.activity.findViewById(R.id.hidden_view);
        MediaActivity.doNothing();
      }
      break;
    case 31:
      KGPageScroller.enable();
      break;
    case 33:
      // The update dialog opens only when the phone-app warning setting is on, and here it gets no
      // resUrl or message extras.
      if (PlayerSettings.isPhoneAppWarning(this.activity))
      {
        Intent localIntent2 = new Intent(this.activity, DialogUpdateActivity.class);
        localIntent2.putExtra("filePath", StoragePaths.marketDir + "KugouPlayer.apk");
        localIntent2.putExtra("classId", 2);
        localIntent2.putExtra("updatetype", paramMessage.what);
        this.activity.startActivityUnchecked(localIntent2);
      }
      break;
    case 34:
      MediaActivity.openUserSurvey(this.activity);
      // falls through to reload the intent
    case 35:
      // The playlist import from the activity's current intent runs off the UI thread through
      // MediaIntentRunnable.
      new Thread(new MediaIntentRunnable(this)).start();
      break;
    case 36:
      // Only a String obj produces a toast; anything else is ignored.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
        this.activity.showToast((String)paramMessage.obj);
      break;
    case 52:
      this.activity.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.change_avatar_full_screen"));
      break;
    case 68:
      this.activity.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.change_avatar"));
      break;
    case 89:
    {
      // obj must be a Bitmap here; any other type throws ClassCastException.
      Bitmap localBitmap1 = (Bitmap)paramMessage.obj;
      MediaActivity.setQueuePopupAvatar(this.activity, localBitmap1);
      break;
    }
    case 90:
      this.activity.queuePopup.dismiss();
      break;
    case 91:
      // MediaSeekBarListener sends this code 3 seconds after a volume drag ends, so the volume
      // popup closes on its own.
      this.activity.volumePopup.dismiss();
      break;
    case 92:
      this.activity.voiceButton.setEnabled(true);
      this.activity.playingBarVoiceLayout.setEnabled(true);
      break;
    case 100:
      // The share statistic is counted every time this code arrives, even when no song is playing.
      StatType.PLAY_ACTIVITY_USE_WEIBO.count++;
      try
      {
        // Sharing goes ahead only with a bound playback service and a current song id other than
        // -1. A RemoteException from the service ends the case silently.
        if ((this.activity.playbackService != null) && (this.activity.playbackService.getCurrentSongId() != -1L))
        {
          this.activity.shareProgressDialog.show();
          View localView = this.activity.findViewById(R.id.play_page_id);
          String str = StoragePaths.playPageImagePath;
          // The drawing cache renders the play page to a bitmap, which is written as a JPEG at
          // quality 60 to playPageImagePath after the old file is deleted.
          localView.setDrawingCacheEnabled(true);
          localView.buildDrawingCache();
          Bitmap localBitmap = localView.getDrawingCache();
          if (localBitmap != null)
          {
            try
            {
              new File(str).delete();
              FileOutputStream localFileOutputStream = new FileOutputStream(str);
              localBitmap.compress(Bitmap.CompressFormat.JPEG, 60, localFileOutputStream);
              localFileOutputStream.close();
            }
            catch (Exception localException)
            {
              // A write failure is only logged.
              localException.printStackTrace();
            }
            localView.destroyDrawingCache();
          }
          // Message 2 goes to shareHandler even when the bitmap was null or the write failed.
          this.activity.shareHandler.sendEmptyMessage(2);
        }
        break;
      }
      catch (RemoteException localRemoteException)
      {
        break;
      }
    default:
      break;
    }
  }

  final MediaActivity activity;
}
