/*
 * Base list activity. On each content change it finds android.R.id.list, registers it for context
 * menus, sets click and long-click listeners, and re-attaches the last adapter. Context menus are
 * shown as a ContextMenuDialog over one shared menu, created in onCreate. Before each display the
 * menu is cleared and refilled by the subclass's onPrepareMenuDialog. getListView and
 * setListAdapter install a default layout if none was set.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.ContextMenuDialog;
import com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener;
import com.zaltatro.playerHDyy.R;

public class BaseListActivity
  extends BaseActivity
  implements MenuItemListener
{
  ListView listView;
  ContextMenuDialog menuDialog;
  Menu menu;
  private Handler handler = new Handler();
  private BaseAdapter adapter;
  private boolean hasLoaded = false;
  private Runnable focusRunnable = new ListFocusRunnable(this);
  private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
  private ContextMenuItemSelectedListener menuItemListener = new ListPopupItemListener(this);
  
  /**
   * Setting the default layout triggers onContentChanged, which fills listView, so callers can use
   * listView right after this returns.
   */
  private void ensureContentView()
  {
    if (this.listView == null) {
      setContentView(R.layout.common_listview);
    }
  }
  
  /**
   * Default click handling only warns when an item that isOfflineRequired marks is tapped while
   * the app is offline. Subclasses override both methods.
   */
  protected void onListItemClick(ListView paramListView, View paramView, int paramInt, long paramLong)
  {
    if ((isOfflineRequired(paramInt)) && (!KugouApplicationHD.isOnlineMode())) {
      showToast(R.string.offline_tips);
    }
  }
  
  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    this.menu.clear();
    // Adapter positions include header rows, so the header count is subtracted. With 1 header, a
    // long-press at list position 3 prepares the menu for data index 2.
    onPrepareMenuDialog(this.menuDialog, this.menu, ((AdapterView.AdapterContextMenuInfo)paramContextMenuInfo).position - getListView().getHeaderViewsCount());
    this.menuDialog.centerWindow();
    this.menuDialog.show();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.menu = AppUtils.createMenuBuilder(this);
    // When embedded, the dialog is created on the parent activity so it attaches to the host's
    // window.
    this.menuDialog = new ContextMenuDialog(getParent() == null ? this : getParent(), this.menu, this.menuItemListener);
  }
  
  protected boolean isOfflineRequired(int paramInt)
  {
    return false;
  }
  
  protected void onMenuDialogItemSelected(Dialog paramDialog, MenuItem paramMenuItem) {}
  
  @Override
  public void onMenuItemClick(MenuItem paramMenuItem, int paramInt, View paramView) {}
  
  protected void onPrepareMenuDialog(Dialog paramDialog, Menu paramMenu, int paramInt) {}
  
  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    // The list must exist before the framework restores saved state into it.
    ensureContentView();
    super.onRestoreInstanceState(paramBundle);
  }
  
  @Override
  protected void onSkinUpdated()
  {
    super.onSkinUpdated();
    ((ListView)this.menuDialog.findViewById(R.id.menu_dialog_list)).setSelector(SkinDrawables.getBackgroundDrawable(this));
    if (this.adapter != null) {
      updateListHeight(this.adapter);
    }
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    View localView = findViewById(android.R.id.empty);
    this.listView = ((ListView)findViewById(android.R.id.list));
    this.listView.setDivider(null);
    if (this.listView == null) {
      throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
    }
    registerForContextMenu(this.listView);
    if (localView != null) {
      this.listView.setEmptyView(localView);
    }
    this.listView.setOnItemClickListener(this.itemClickListener);
    this.listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
    // On a repeat content change, the new ListView receives the adapter the old one had.
    if (this.hasLoaded) {
      setListAdapter(this.adapter);
    }
    this.handler.post(this.focusRunnable);
    this.hasLoaded = true;
  }
  
  public final void setListAdapter(BaseAdapter paramBaseAdapter)
  {
    // Locks on the activity while swapping the adapter into the list. The height update runs after
    // the lock is released.
    synchronized (this)
    {
      ensureContentView();
      this.adapter = paramBaseAdapter;
      this.listView.setAdapter(paramBaseAdapter);
    }
    updateListHeight(paramBaseAdapter);
  }
  
  // Stretch the list to full height once its rows would reach the display height
  protected void updateListHeight(BaseAdapter paramBaseAdapter)
  {
    if (paramBaseAdapter != null)
    {
      paramBaseAdapter.notifyDataSetChanged();
      // Two extra rows are added to the count. With 1 header, 10 rows, 0 footers and
      // listItemHeight 60, (1+10+0+2)*60 = 780. On an 800-pixel display that gives -2
      // (WRAP_CONTENT); at 14 rows, 1020 ≥ 800 gives -1 (MATCH_PARENT).
      int totalHeight = (this.listView.getHeaderViewsCount() + paramBaseAdapter.getCount() + this.listView.getFooterViewsCount() + 2) * KugouApplicationHD.listItemHeight;
      ViewGroup.LayoutParams localLayoutParams = this.listView.getLayoutParams();
      if (totalHeight >= getWindowManager().getDefaultDisplay().getHeight()) {
        localLayoutParams.height = -1;
      } else {
        localLayoutParams.height = -2;
      }
      this.listView.setLayoutParams(localLayoutParams);
    }
  }
  
  /**
   * Same flow as the long-press menu, but the position is passed unchanged and the dialog is
   * placed at the given view.
   */
  public final void showMenuFor(View paramView, int paramInt)
  {
    this.menu.clear();
    onPrepareMenuDialog(this.menuDialog, this.menu, paramInt);
    this.menuDialog.showAt(paramView);
  }
  
  public final ListView getListView()
  {
    ensureContentView();
    return this.listView;
  }
}
