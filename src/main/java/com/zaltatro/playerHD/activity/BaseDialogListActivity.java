/*
 * Adds a required list (android.R.id.list) to the dialog base. On every later content change it
 * re-attaches the remembered adapter, and after each change it posts a deferred runnable. A skin
 * update re-skins the list's row selector.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

public class BaseDialogListActivity extends BaseDialogActivity
{
  ListView listView;
  private ListAdapter adapter;
  private Handler handler;
  private boolean hasLoaded = false;
  private Runnable deferredSetup = new DialogListFocusRunnable(this);
  
  public BaseDialogListActivity()
  {
    this.handler = new Handler();
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.listView = ((ListView)findViewById(android.R.id.list));
    if (this.listView == null) {
      throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
    }
    // hasLoaded is false on the first call, so re-attaching the adapter happens only when content
    // is set again.
    if (this.hasLoaded)
    {
      ListAdapter localListAdapter = this.adapter;
      synchronized (this)
      {
        if (this.listView == null) {
          setContentView(R.layout.common_listview2);
        }
        this.adapter = localListAdapter;
        this.listView.setAdapter(localListAdapter);
      }
    }
    // Posting delays the runnable until the current message, including the rest of layout setup,
    // has finished.
    this.handler.post(this.deferredSetup);
    this.hasLoaded = true;
  }
  
  @Override
  protected final void onSkinUpdated()
  {
    super.onSkinUpdated();
    // Row highlight follows the current skin's background drawable.
    this.listView.setSelector(SkinDrawables.getBackgroundDrawable(this));
  }
}
