/*
 * Adds song sharing on top of the title-bar list base: shareSong packs a song's details into
 * extras and opens DialogShareListActivity. The menu-dialog hooks only pass through to the
 * superclass.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class BaseSongListActivity
  extends BaseCommonTitleBarListActivity
{
  protected View.OnClickListener shareClickListener = new SongListItemClickListener(this);
  
  @Override
  protected void onPrepareMenuDialog(Dialog paramDialog, Menu paramMenu, int paramInt)
  {
    super.onPrepareMenuDialog(paramDialog, paramMenu, paramInt);
  }
  
  @Override
  protected void onMenuDialogItemSelected(Dialog paramDialog, MenuItem paramMenuItem)
  {
    super.onMenuDialogItemSelected(paramDialog, paramMenuItem);
  }
  
  /**
   * Parameter order differs from extra order: the second string is the hash and the last is the
   * artist name. The mode extra is always 0 here.
   */
  protected final void shareSong(String paramString1, String paramString2, long paramLong, String paramString3)
  {
    Intent localIntent = new Intent(this, DialogShareListActivity.class);
    localIntent.putExtra("file_name", paramString1);
    localIntent.putExtra("artist_name", paramString3);
    localIntent.putExtra("hash_value", paramString2);
    localIntent.putExtra("time_length", paramLong);
    localIntent.putExtra("start_activity_mode", 0);
    super.startActivity(localIntent);
  }
}
