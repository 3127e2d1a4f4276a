/*
 * Moves the queue item at index in response to the sort pop-up menu: top, up, down or bottom. Each
 * move is sent to playbackService, and then movedIndex and moveDirection are recorded on the
 * activity. Top and bottom set both to -1; up sets index-1 with direction 1, and down sets index+1
 * with direction 0. Nothing happens while playbackService is null. A RemoteException is thrown
 * before the fields are written, so they stay unchanged.
 */
package com.zaltatro.playerHD.activity;

import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHDyy.R;

final class SortMenuListener implements MenuItemListener
{

    final MediaActivity activity;

    SortMenuListener(MediaActivity mediaactivity)
    {
        this.activity = mediaactivity;
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem, int index, View view)
    {
        switch(menuItem.getItemId())
        {
        case R.id.pop_menu_sorted_top:
            if(activity.playbackService != null)
            {
                try
                {
                    // Target 0 is the first slot; a top move records no moved index.
                    activity.playbackService.moveQueueItem(index, 0);
                    activity.movedIndex = -1;
                    activity.moveDirection = -1;
                }
                 catch(RemoteException remoteexception)
                {
                
                }
                return;
            }
            break;
        case R.id.pop_menu_sorted_up:
            if(activity.playbackService != null)
            {
                try
                {
                    // At index 0 this passes -1 to the service unchanged; no bound check is made
                    // here.
                    activity.playbackService.moveQueueItem(index, index - 1);
                    activity.movedIndex = index - 1;
                    activity.moveDirection = 1;
                }
                 catch(RemoteException remoteexception2)
                {
                    return;
                }
                return;
            }
            break;
        case R.id.pop_menu_sorted_down:
            if(activity.playbackService != null)
            {
                try
                {
                    // At the last row this passes one past the end to the service unchanged.
                    activity.playbackService.moveQueueItem(index, index + 1);
                    activity.movedIndex = index + 1;
                    activity.moveDirection = 0;
                }
                 catch(RemoteException remoteexception1)
                {
                    return;
                }
                return;
            }
            break;
        case R.id.pop_menu_sorted_bottom:
            if(activity.playbackService != null)
            {
                try
                {
                    // Bottom uses Integer.MAX_VALUE as the target instead of a computed last
                    // index.
                    activity.playbackService.moveQueueItem(index, Integer.MAX_VALUE);
                    activity.movedIndex = -1;
                    activity.moveDirection = -1;
                }
                 catch(RemoteException remoteexception1)
                {
                    return;
                }
                return;
            }
            break;
        }
    }
}
