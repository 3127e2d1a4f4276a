/*
 * Base for tab-container activities that follow the app skin. onCreate starts a background looper
 * thread and attaches a SkinController through a weak host wrapper; onDestroy quits the thread and
 * releases the controller. Skin notifications either finish the activity (0) or call onSkinChanged
 * (2). Key events and activity launches go through the parent activity when embedded. A single
 * toast is reused for messages.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.zaltatro.playerHD.skin.SkinController;
import com.zaltatro.playerHD.skin.SkinHost;
import com.zaltatro.playerHD.skin.WeakSkinHost;
import com.zaltatro.playerHD.utils.SkinSettings;
import com.zaltatro.playerHDyy.R;

public class BaseTabActivity
  extends TabActivity
  implements SkinHost
{
  private BackgroundLooperThread looperThread;
  private SkinController skinController;
  protected boolean skipSkin = false;
  private Toast toast;
  /**
   * Stays -1 until onCreate caches the result of getTabIndex.
   */
  private int tabIndex = -1;
  
  @Override
  public final Activity getActivity()
  {
    return this;
  }
  
  /**
   * Only a positive cached value is returned directly. With 0 or -1, each call asks
   * SingleStackActivity for its current stack size, so index 0 is never cached.
   */
  public final int getTabIndex()
  {
    if (this.tabIndex > 0) {
      return this.tabIndex;
    }
    return SingleStackActivity.getCurrentStackSize();
  }
  
  @Override
  public final void notifySkinChanged2(int paramInt)
  {
    // Codes other than 0 and 2 are ignored.
    switch (paramInt)
    {
    case 0: 
      finish();
      break;
    case 2: 
      onSkinChanged();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.looperThread = new BackgroundLooperThread("base tab activity");
    this.skinController = new SkinController(new WeakSkinHost(this));
    SkinController localSkinController = this.skinController;
    boolean localSkipSkin = this.skipSkin;
    localSkinController.attach();
    this.tabIndex = getTabIndex();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.looperThread.quit();
    this.skinController.release();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (getParent() != null) {
      return getParent().onKeyDown(paramInt, paramKeyEvent);
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onRestart() {
    super.onRestart();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  protected void onSkinChanged() {}
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  public final void registerSkinReceiver(BroadcastReceiver paramBroadcastReceiver, IntentFilter paramIntentFilter)
  {
    registerReceiver(paramBroadcastReceiver, paramIntentFilter);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    // After a skin change, layouts are inflated through this activity's inflater, which may carry
    // the factory from setSkinFactory, instead of going straight through the framework.
    if (SkinSettings.getInstance(this).getBoolean(R.string.st_skin_changed_key)) {
      setContentView(getLayoutInflater().inflate(paramInt, null));
    } else {
      super.setContentView(paramInt);
    }
  }
  
  @Override
  public final void setSkinFactory(LayoutInflater.Factory paramFactory)
  {
    LayoutInflater localLayoutInflater = getLayoutInflater();
    // A LayoutInflater accepts a factory only once and throws IllegalStateException on a second
    // set, so an existing factory is kept.
    if (localLayoutInflater.getFactory() == null) {
      localLayoutInflater.setFactory(paramFactory);
    }
  }
  
  public final void showOfflineTip()
  {
    // One toast is created lazily and reused, so a new message replaces the visible text instead
    // of queueing another toast. Duration 0 is LENGTH_SHORT.
    if (this.toast == null) {
      this.toast = Toast.makeText(this, "", 0);
    }
    this.toast.setText(R.string.offline_tips);
    this.toast.show();
  }
  
  public final void showToast(String paramString)
  {
    if (this.toast == null) {
      this.toast = Toast.makeText(this, "", 0);
    }
    this.toast.setText(paramString);
    this.toast.show();
  }
  
  @Override
  public void startActivity(Intent paramIntent)
  {
    // An embedded child launches through its host, so the new activity starts from the host's
    // context.
    if (getParent() != null)
    {
      getParent().startActivity(paramIntent);
      return;
    }
    super.startActivity(paramIntent);
  }
  
  @Override
  public void startActivityForResult(Intent paramIntent, int paramInt)
  {
    if (getParent() != null)
    {
      getParent().startActivityForResult(paramIntent, paramInt);
      return;
    }
    super.startActivityForResult(paramIntent, paramInt);
  }
  
  @Override
  public final void unregisterSkinReceiver(BroadcastReceiver paramBroadcastReceiver)
  {
    unregisterReceiver(paramBroadcastReceiver);
  }
}
