/*
 * Adds keyboard-driven search over a song list. Keystrokes from the shared on-screen keyboard
 * build a query, and each change calls onQueryChanged. Subclasses run the search there and pass
 * the songs to showResults, which swaps between the main list and the search layout. The activity
 * registers with the keyboard in onCreate and unregisters in onDestroy. Showing and hiding the
 * input goes through a static callback shared by all instances.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.widget.KeyboardCallback;
import com.zaltatro.playerHD.widget.keyboard;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public abstract class BaseListSearchActivity
  extends BaseSongListActivity
  implements KeyboardCallback
{
  /**
   * Shared by all instances and set through setSearchHandler. stopSearch and toggleSearch call it
   * without a null check, so it must be set before either runs.
   */
  protected static SearchActionCallback searchCallback;
  private LinearLayout searchLayout;
  private ListView searchListView;
  private ListView mainListView;
  AudioListAdapter searchAdapter;
  private ImageView menuButton;
  boolean inputShown = false;
  TextView noResultText;
  private StringBuffer query = new StringBuffer();
  private long timestamp = Long.MIN_VALUE;
  private DataSetObserver adapterObserver = new SearchAdapterObserver(this);
  private AdapterView.OnItemClickListener searchItemClickListener = new SearchItemClickListener(this);
  
  protected synchronized void onQueryChanged(String paramString) {}
  
  protected abstract void onSongSelected(int paramInt, KGSong paramKGSong);
  
  public static void setSearchHandler(SearchActionCallback paramSearchActionCallback)
  {
    searchCallback = paramSearchActionCallback;
  }
  
  // 'd' deletes the last character, 'e' only refreshes the current query
  @Override
  public final void onCharInput(char paramChar)
  {
    switch (paramChar)
    {
    default: 
      this.query.append(paramChar);
      break;
    case 'e': 
      break;
    case 'd': 
      if (this.query.length() == 0) {
        return;
      }
      // Removes the last character, so "abc" becomes "ab". On an empty query it returns without
      // notifying. Because 'd' and 'e' are control codes, those letters are never appended.
      this.query.deleteCharAt(-1 + this.query.length());
    }
    onQueryChanged(this.query.toString());
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    keyboard.addListener(this);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    keyboard.removeListener(this);
  }
  
  /**
   * Restores the main list and empties the query without calling onQueryChanged. The search
   * adapter keeps its songs until the next showResults or onConfirm.
   */
  @Override
  public final void onClearRequested()
  {
    this.mainListView.setVisibility(0);
    this.searchLayout.setVisibility(8);
    this.query.delete(0, this.query.length());
    this.inputShown = false;
  }
  
  @Override
  public final void onConfirm()
  {
    this.query.delete(0, this.query.length());
    // Unlike onClearRequested, this also drops the found songs and recomputes the list height for
    // the now-empty search adapter.
    this.searchAdapter.getSongs().clear();
    this.mainListView.setVisibility(0);
    this.searchLayout.setVisibility(8);
    updateListHeight(this.searchAdapter);
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.searchLayout = ((LinearLayout)findViewById(R.id.searchlayout));
    this.searchListView = ((ListView)findViewById(R.id.searchlist));
    this.noResultText = ((TextView)findViewById(R.id.search_play_lists_no_audio));
    this.mainListView = getListView();
    // Starts with an empty song list, which showResults refills for each query.
    this.searchAdapter = new AudioListAdapter(this, new ArrayList(), null, null, null, null);
    this.searchAdapter.disableToggleButton();
    this.searchAdapter.registerDataSetObserver(this.adapterObserver);
    this.searchListView.setAdapter(this.searchAdapter);
    this.searchListView.setOnItemClickListener(this.searchItemClickListener);
    this.searchListView.setDivider(null);
    new DisplayMetrics();
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    int heightPixels = localDisplayMetrics.heightPixels;
    int densityDpi = localDisplayMetrics.densityDpi;
    this.menuButton = ((ImageView)findViewById(R.id.common_title_menu_button));
    this.menuButton.setOnTouchListener(new SearchTouchListener(this));
  }
  
  /**
   * Picks one of three states. An empty query shows the main list. A non-empty query with 0 songs
   * shows the search layout with the no-result text, for example query "ab" and an empty list.
   * Otherwise it shows the results without that text. A null list is treated as empty.
   */
  protected final void showResults(ArrayList paramArrayList)
  {
    this.searchAdapter.clearSongs();
    if (paramArrayList != null) {
      this.searchAdapter.addSongs(paramArrayList);
    }
    if (this.query.length() == 0)
    {
      this.mainListView.setVisibility(0);
      this.searchLayout.setVisibility(8);
    }
    else if (this.searchAdapter.getSongCount() == 0)
    {
      this.mainListView.setVisibility(8);
      this.searchLayout.setVisibility(0);
      this.noResultText.setVisibility(0);
    }
    else
    {
      this.mainListView.setVisibility(8);
      this.searchLayout.setVisibility(0);
      this.noResultText.setVisibility(8);
    }
    this.searchAdapter.notifyDataSetChanged();
  }
  
  protected final void stopSearch()
  {
    if (this.inputShown)
    {
      searchCallback.hideInput();
      this.inputShown = false;
    }
  }
  
  /**
   * When input is shown, this hides it through stopSearch. Otherwise it has the callback clear its
   * items and marks input as shown.
   */
  protected final void toggleSearch()
  {
    if (this.inputShown) {
      stopSearch();
    } else if (!this.inputShown) {
      searchCallback.clearItems();
      this.inputShown = true;
    }
  }
}
