/*
 * Scroll listener for network song lists. In single-song mode it shows the header bar background
 * once the list has scrolled near the end of its headers. When scrolling flings or settles within
 * three items of the end, it acts only while a footer child is not visible. If
 * AppUtils.isMobileDataAllowed returns true, it removes the footer and shows an offline tip;
 * otherwise it shows footer loading and asks loadHandler for the next page.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class NetSongListScrollListener
  implements AbsListView.OnScrollListener
{
  NetSongListScrollListener(AbstractNetSongListActivity paramAbstractNetSongListActivity)
  {
    activity = paramAbstractNetSongListActivity;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.activity.isSingleSongMode())
    {
      // For example, with 2 header views the background becomes visible (0) once the first visible
      // item is at index 1 or later; otherwise it is invisible (4).
      if (paramInt1 >= -1 + this.activity.getListView().getHeaderViewsCount())
        this.activity.headerBarBg.setVisibility(0);
      else
        this.activity.headerBarBg.setVisibility(4);
    }
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Scroll states 2 and 0 are fling and idle. For example, with 50 items the check passes once
    // the last visible position is 47 or more.
    if (((paramInt == 2) || (paramInt == 0))
        && (paramAbsListView.getLastVisiblePosition() >= -3 + paramAbsListView.getCount())
        && (this.activity.footerView.findViewById(android.R.attr.theme).getVisibility() != 0))
    {
      if (AppUtils.isMobileDataAllowed(this.activity))
      {
        AbstractNetSongListActivity.removeFooterView(this.activity);
        this.activity.showToast(R.string.offline_tips);
      }
      else
      {
        // Any queued message 0 is removed before one is sent, so only one load request is queued
        // at a time.
        AbstractNetSongListActivity.showFooterLoading(this.activity);
        ((AbstractNetSongListActivity)this.activity).loadHandler.removeMessages(0);
        ((AbstractNetSongListActivity)this.activity).loadHandler.sendEmptyMessage(0);
      }
    }
  }

  final AbstractNetSongListActivity activity;
}
