/*
 * Reacts to the page scroller: each scroll callback may show the avatar and always offers the play
 * guide, and each page selection records the index globally and adjusts per-page state. Page 1
 * runs a one-time pinyin setup and marks the play-later guide. Other pages dismiss a pending guide
 * and the input method. Only page 2 may keep the screen on.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FloatingWindow;
import com.zaltatro.playerHD.widget.OnPageChangeListener;

final class ScreenScrollListener
  implements OnPageChangeListener
{
  final MediaActivity activity;

  ScreenScrollListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onPageScrolled(int index)
  {
    // The avatar is tried on page 2 only until avatarShown is true; showPlayGuide runs on every
    // scroll callback.
    if ((index == 2) && (!activity.avatarShown))
      activity.tryShowAvatar();
    MediaActivity.showPlayGuide(activity);
  }

  public final void onPageSelected(int index)
  {
    KugouApplicationHD.screenIndex = index;
    AppLog.debug("当前屏幕滚到：" + KugouApplicationHD.screenIndex);
    if (index == 1)
    {
      // Pinyin setup runs at most once: the flag is set even when no thread is started.
      if ((!AppUtils.isPinyinInitialized(activity.getBaseContext())) && (KugouApplicationHD.isInitialized()))
      {
        // The warm-up thread starts only when there are no local songs.
        if (KGDBOperation.countLocalSongs(activity) <= 0)
          new Thread(new PinyinInitTask(this)).start();
        AppUtils.setPinyinInitialized(activity.getBaseContext(), true);
      }
      // Recorded only when local songs exist, so an empty library leaves the guide for later.
      if ((MediaActivity.currentScreen == 0) && (!AppUtils.isShowGuidePlayLater(activity)) && (KGDBOperation.countLocalSongs(activity) != 0))
      {
        activity.removeDialog(4);
        FloatingWindow guide = activity.guideHelper;
        AppUtils.setShowGuidePlayLater(activity, true);
      }
    }
    else if (activity.guideHelper.isPending())
      activity.guideHelper.dismiss();
    // The soft keyboard is hidden on any page change; the input method is hidden only when leaving
    // page 1.
    if (activity.keyboardShown)
      activity.hideInput();
    if (index != 1)
      activity.hideInputMethod(activity);
    // Page 2 follows the screen-on setting; every other page turns keep-screen-on off.
    if (index == 2)
      activity.workspace.setKeepScreenOn(PlayerSettings.isScreenOnEnabled(activity.getApplicationContext()));
    else
      activity.workspace.setKeepScreenOn(false);
  }
}
