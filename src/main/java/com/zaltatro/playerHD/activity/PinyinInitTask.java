/*
 * Runs one pinyin conversion of a fixed string on the thread that starts it; ScreenScrollListener
 * runs it on a new thread.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.PinyinUtil;

final class PinyinInitTask
  implements Runnable
{
  final ScreenScrollListener listener;

  PinyinInitTask(ScreenScrollListener screenScrollListener)
  {
    listener = screenScrollListener;
  }

  public final void run()
  {
    PinyinUtil.toPinyinPair("初始拼音");
  }
}
