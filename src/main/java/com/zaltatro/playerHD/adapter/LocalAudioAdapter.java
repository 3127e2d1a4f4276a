/*
 * Drives a sectioned song list in which some rows are letter headers and the rest are songs, and
 * each song row can expand an inline grid of menu actions. setPlaylist loads a ResultBundle: its
 * song list feeds the count and array helpers, its album list becomes the visible rows, and its
 * index map (letter to row position) marks which visible rows are headers. Removing a visible row
 * moves every later header position down by one, both in the map and in a sorted copy of its
 * values. The open menu is tracked by expandedPosition, menuOpen and menuSide, and each change
 * calls notifyDataSetChanged so getView redraws the grid.
 */
package com.zaltatro.playerHD.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocalAudioAdapter
  extends BaseListAdapter
  implements AdapterView.OnItemClickListener
{
  /**
   * The last non-null bundle passed to setPlaylist; null until then.
   */
  private ResultBundle playlist;
  static int MODE_SINGLE = 1;
  static int MODE_MULTI = 2;
  int selectedIndex;
  /**
   * All songs from the bundle. getSongAt, getSongArray and getPositionOf read this list; the rows
   * shown come from visibleSongs.
   */
  private ArrayList songs = new ArrayList(0);
  /**
   * Maps lowercase letter keys to header row positions in visibleSongs. It is the bundle's own
   * map, assigned rather than copied, and is null when the bundle has none.
   */
  private HashMap positionMap;
  /**
   * Row of the current song: -1 when there are no visible rows, and 0 when no row matches.
   */
  private int currentIndex;
  /**
   * The rows the list shows, header rows included.
   */
  ArrayList visibleSongs = new ArrayList(0);
  /**
   * Sorted copy of the header positions, kept in step with positionMap by shiftLetterPositions.
   */
  private ArrayList letterPositions = new ArrayList(0);
  private boolean showMenuButton = true;
  int menuPosition = 0;
  /**
   * -1 means no row is forced as playing; getView then asks ServiceUtil which song is current.
   */
  private int playingPosition = -1;
  private String filterName = "";
  private String filterValue = "";
  /**
   * Whether the grid of the row at expandedPosition is shown.
   */
  boolean menuOpen = false;
  /**
   * Picks the grid layout for the open menu: "left" sizes the grid to singleMenu and uses the left
   * background; any other value sizes it to currentMenu and uses the right background.
   */
  String menuSide = "left";
  private int lastViewPosition = -1;
  /**
   * Row whose grid may be open; -1 until openMenu runs.
   */
  int expandedPosition = -1;
  private View.OnClickListener toggleClickListener = new SongMenuClickListener(this);
  private View.OnClickListener playClickListener = new PlayLaterClickListener2(this);
  private View.OnClickListener deleteListener;
  private View.OnClickListener addListener;
  private View.OnClickListener moreClickListener = new SwipeMenuClickListener(this);
  private View.OnClickListener menuActionListener = new MenuButtonClickListener(this);
  public LayoutInflater inflater;
  OptionMenuAdapter menuAdapter;
  MenuItemListener menuListener;
  Menu singleMenu;
  Menu defaultMenu;
  Menu netMenu;
  Menu currentMenu;
  SkinActivity activity;
  private int sortType;

  /**
   * currentMenu starts as defaultMenu, and openMenu opens nothing unless that menu is non-empty.
   */
  public LocalAudioAdapter(SkinActivity activity, ResultBundle playList, View.OnClickListener deleteListener, View.OnClickListener addToListener, MenuItemListener menuItemListener, Menu singleMenu, Menu defaultMenu, Menu netMenu, int sortType)
  {
    this.activity = activity;
    setPlaylist(playList);
    this.deleteListener = deleteListener;
    this.addListener = addToListener;
    this.inflater = activity.getLayoutInflater();
    this.menuAdapter = new OptionMenuAdapter(this.activity);
    this.menuListener = menuItemListener;
    this.singleMenu = singleMenu;
    this.defaultMenu = defaultMenu;
    this.netMenu = netMenu;
    this.currentMenu = this.defaultMenu;
    this.sortType = sortType;
  }

  public final int getSongCount()
  {
    return this.songs.size();
  }

  /**
   * Looks the key up in lower case, so "A" and "a" find the same header; returns -1 when there is
   * no map or no such key.
   */
  public final int getLetterPosition(String paramString)
  {
    if ((this.positionMap != null) && (this.positionMap.containsKey(paramString.toLowerCase())))
      return ((Integer)this.positionMap.get(paramString.toLowerCase())).intValue();
    return -1;
  }

  /**
   * A position at or past the end gives a new empty KGSong instead of throwing, so getItem does
   * not return null for such positions.
   */
  public final KGSong getSong(int paramInt)
  {
    if (this.visibleSongs.size() == 0)
      return new KGSong();
    if (paramInt < this.visibleSongs.size())
      return (KGSong)this.visibleSongs.get(paramInt);
    return new KGSong();
  }

  /**
   * Removes only the first visible row with that id and then shifts the header positions after it;
   * an unknown id changes nothing.
   */
  public final void removeSongById(long paramLong)
  {
    int i = this.visibleSongs.size();
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      if (((KGSong)this.visibleSongs.get(j)).getId() == paramLong)
      {
        this.visibleSongs.remove(j);
        shiftLetterPositions(j);
        break;
      }
    }
  }

  /**
   * Replaces all list state from the bundle; a null bundle is ignored and the old state is kept.
   */
  public final synchronized void setPlaylist(ResultBundle paramResultBundle)
  {
    if (paramResultBundle != null)
    {
      this.visibleSongs.clear();
      this.songs.clear();
      this.letterPositions.clear();
      if (paramResultBundle.getSongs() != null)
        this.songs.addAll(paramResultBundle.getSongs());
      if (paramResultBundle.getAlbums() != null)
        this.visibleSongs.addAll(paramResultBundle.getAlbums());
      this.positionMap = paramResultBundle.getIndexMap();
      if (this.positionMap != null)
        this.letterPositions.addAll(this.positionMap.values());
      // letterPositions must stay sorted, because getSectionPosition stops at the first header
      // past the given row.
      Collections.sort(this.letterPositions);
      this.playlist = paramResultBundle;
      this.currentIndex = 0;

      // currentIndex is -1 with no visible rows; otherwise it becomes the first row whose id is
      // above 0 and that ServiceUtil reports as current, and it stays 0 when no row qualifies.
      if ((this.visibleSongs == null) || (this.visibleSongs.size() <= 0))
      {
    	  this.currentIndex = -1;
      }
      else
      {
    	  int i = this.visibleSongs.size();
    	  for (int j = 0; ; j++)
    	  {
    		  if (j >= i)
    			  return;
    		  KGSong localKGSong = (KGSong)this.visibleSongs.get(j);
    		  if ((localKGSong.getId() <= 0L) || (!ServiceUtil.isCurrentSong(localKGSong)))
    			  continue;
    		  this.currentIndex = j;
    		  break;
    	  }
      }
    }
  }

  public final void setFilter(String paramString1, String paramString2)
  {
    this.filterName = paramString1;
    this.filterValue = paramString2;
  }

  public final KGSong getSongAt(int paramInt)
  {
    return (KGSong)this.songs.get(paramInt);
  }

  /**
   * Resets the two song lists, the header map and currentIndex under the adapter's lock, the same
   * lock setPlaylist holds.
   */
  public final void clear()
  {
    synchronized (this)
    {
      this.visibleSongs.clear();
      this.songs.clear();
      if (this.positionMap != null)
        this.positionMap.clear();
      this.currentIndex = 0;
      return;
    }
  }

  /**
   * Converts a row position to a song-only position by subtracting the headers at or before it.
   * With headers at 0 and 3, row 2 meets 3 at i = 1 and gives 1; row 4 passes both headers and
   * gives 4 - 2 = 2.
   */
  public final int getSectionPosition(int paramInt)
  {
    for (int i = 0; i < this.letterPositions.size(); i++)
    {
      if (((Integer)this.letterPositions.get(i)).intValue() > paramInt)
        return paramInt - i;
    }
    return paramInt - this.letterPositions.size();
  }

  public final ArrayList getSongList()
  {
    return this.songs;
  }

  /**
   * With sortType 4, finds the visible row equal to the song at this index in the full list, and
   * returns 0 if none matches; any other sortType returns the index unchanged.
   */
  public final int getPositionOf(int paramInt)
  {
    KGSong localKGSong = (KGSong)this.songs.get(paramInt);
	if ((localKGSong != null) && (this.sortType == 4)) {
		for (paramInt = 0; paramInt < this.visibleSongs.size(); ++paramInt) {
			if (((KGSong) this.visibleSongs.get(paramInt)).equals(localKGSong)) {
				return paramInt;
			}
		}
		return 0;
	}
	
    return paramInt;
  }

  public final ResultBundle getPlaylist()
  {
    return this.playlist;
  }

  /**
   * Removes one visible row and shifts the headers after it; an out-of-range index throws from
   * ArrayList.remove.
   */
  public final void removeAt(int paramInt)
  {
    this.visibleSongs.remove(paramInt);
    shiftLetterPositions(paramInt);
  }

  /**
   * Moves every header that sits below the removed row up by one. With headers at 0 and 5,
   * removing row 3 leaves them at 0 and 4; a header at the removed position itself keeps its
   * value.
   */
  private void shiftLetterPositions(int removed)
  {
    if (this.positionMap != null)
    {
      for (Object o : this.positionMap.entrySet())
      {
        Map.Entry e = (Map.Entry)o;
        int p = ((Integer)e.getValue()).intValue();
        if (p > removed)
          e.setValue(Integer.valueOf(p - 1));
      }
    }
    for (int i = 0; i < this.letterPositions.size(); i++)
    {
      int p = ((Integer)this.letterPositions.get(i)).intValue();
      if (p > removed)
        this.letterPositions.set(i, Integer.valueOf(p - 1));
    }
  }

  /**
   * Returns the shared AppConstants.EMPTY_SONGS when there are no songs, otherwise a new array in
   * list order.
   */
  public final KGSong[] getSongArray()
  {
    KGSong[] arrayOfKGSong;
    if ((this.songs != null) && (this.songs.size() > 0))
      arrayOfKGSong = (KGSong[])this.songs.toArray(new KGSong[this.songs.size()]);
    else
      arrayOfKGSong = AppConstants.EMPTY_SONGS;
    return arrayOfKGSong;
  }

  public final void closeMenu()
  {
    this.menuOpen = false;
    notifyDataSetChanged();
  }

  /**
   * Type 0 rows get defaultMenu and type 1 rows get netMenu; other types keep the current menu.
   * Tapping the row that is already expanded flips its grid open or closed, and tapping any other
   * row opens that row's grid. A negative position or an empty current menu does nothing.
   */
  public final void openMenu(int paramInt)
  {
    if ((this.currentMenu != null) && (this.currentMenu.size() > 0) && (paramInt >= 0))
    {
      if (((KGSong)this.visibleSongs.get(paramInt)).getType() == 0)
        this.currentMenu = this.defaultMenu;
      else if (((KGSong)this.visibleSongs.get(paramInt)).getType() == 1)
        this.currentMenu = this.netMenu;
      this.menuAdapter.setMenu(this.currentMenu);
      if (this.expandedPosition == paramInt)
        this.menuOpen = (!this.menuOpen);
      else
        this.menuOpen = true;
      this.expandedPosition = paramInt;
      this.menuSide = "right";
      notifyDataSetChanged();
    }
  }

  public final void setPlayingPosition(int paramInt)
  {
    this.playingPosition = paramInt;
  }

  public final boolean isMenuOpen()
  {
    return this.menuOpen;
  }

  public final int getCount()
  {
    if (this.visibleSongs.size() == 0)
      return 0;
    return this.visibleSongs.size();
  }

  public final Object getItem(int paramInt)
  {
    return getSong(paramInt);
  }

  /**
   * Out-of-range positions give id 0 instead of throwing.
   */
  public final long getItemId(int paramInt)
  {
    if ((this.visibleSongs.size() == 0) || (paramInt < 0) || (paramInt >= this.visibleSongs.size()))
      return 0L;
    return ((KGSong)this.visibleSongs.get(paramInt)).getId();
  }

  /**
   * Fills a new or recycled row. Positions at or past the visible count come back without being
   * rebound.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    GridViewHolder localGridViewHolder;
    View localView = paramView;
    
    // Click listeners and the shared menu adapter are attached only when a row is inflated; each
    // row's data reaches them later through the view tags set during binding.
    if (localView == null)
    {
      localView = this.inflater.inflate(R.layout.local_audio_list_item, null);
      localGridViewHolder = new GridViewHolder();
      localGridViewHolder.arrow = ((ImageView)localView.findViewById(R.id.indicator));
      localGridViewHolder.icon = ((ImageView)localView.findViewById(R.id.audio_item_icon));
      localGridViewHolder.icon.setOnClickListener(this.playClickListener);
      localGridViewHolder.txtCount = ((TextView)localView.findViewById(R.id.title));
      localGridViewHolder.btnMore = ((ImageButton)localView.findViewById(R.id.btn_toggle_menu));
      localGridViewHolder.btnMore.setOnClickListener(this.toggleClickListener);
      localGridViewHolder.gridView = ((GridView)localView.findViewById(R.id.audio_list_menu_gridview));
      localGridViewHolder.gridView.setOnItemClickListener(this);
      localGridViewHolder.gridView.setAdapter(this.menuAdapter);
      localGridViewHolder.divider = localView.findViewById(R.id.letter_item);
      localGridViewHolder.title = ((TextView)localView.findViewById(R.id.letter_text));
      localGridViewHolder.container = localView.findViewById(R.id.audio_item);
      localGridViewHolder.menu = localView.findViewById(R.id.divider);
      localGridViewHolder.btnLeft = ((ImageButton)localView.findViewById(R.id.btn_delete_audio));
      localGridViewHolder.btnRight = ((ImageButton)localView.findViewById(R.id.btn_add_to));
      localView.setTag(localGridViewHolder);
    }
    else
    {
      localGridViewHolder =  (GridViewHolder)localView.getTag();
    }
    
    if (paramInt < this.visibleSongs.size())
    {
      // A header row shows only the letter strip, which holds the row's file name in upper case,
      // and hides the song body, the grid and the divider.
      if (isLetterItem(paramInt))
      {
        localGridViewHolder.divider.setVisibility(View.VISIBLE);
        localGridViewHolder.container.setVisibility(View.GONE);
        localGridViewHolder.gridView.setVisibility(View.GONE);
        localGridViewHolder.title.setText(((KGSong)this.visibleSongs.get(paramInt)).getFileName().toUpperCase());
        localGridViewHolder.menu.setVisibility(View.GONE);
        return localView;
        
      }
      // A song row must undo the header state, because a recycled view may last have shown a
      // header.
      localGridViewHolder.divider.setVisibility(View.GONE);
      localGridViewHolder.container.setVisibility(View.VISIBLE);
      localGridViewHolder.menu.setVisibility(View.VISIBLE);
      if (this.menuSide.equals("left"))
        localGridViewHolder.gridView.setBackgroundResource(SkinManager.getInstance(this.activity).getLeftMenuBackground());
      else
        localGridViewHolder.gridView.setBackgroundResource(SkinManager.getInstance(this.activity).getRightMenuBackground());
      KGSong localKGSong = (KGSong)this.visibleSongs.get(paramInt);
      localGridViewHolder.txtCount.setText(localKGSong.getFileName());
      if (localKGSong.getType() == 1)
        localGridViewHolder.icon.setImageResource(R.drawable.ic_audio_item_net);
      else if (localKGSong.getType() == 0)
        localGridViewHolder.icon.setImageResource(R.drawable.ic_audio_item_local);
      localGridViewHolder.txtCount.setTextColor(SkinManager.getInstance(this.activity).getPrimaryTextColor());
      localGridViewHolder.btnMore.setTag(Integer.valueOf(paramInt));
      String s = localKGSong.getFilePath();
      if ((TextUtils.isEmpty(localKGSong.getExtName())) && (!TextUtils.isEmpty(s)) && (s.indexOf(".") != -1))
        s.substring(1 + s.lastIndexOf("."));
      if (this.showMenuButton)
        localGridViewHolder.btnMore.setVisibility(View.VISIBLE);
      else
        localGridViewHolder.btnMore.setVisibility(View.GONE);
      if ((this.filterValue.equals(localKGSong.getExtName())) && (this.filterName.equals(localKGSong.getName())))
        localGridViewHolder.arrow.setVisibility(View.INVISIBLE);
      // An explicit playingPosition takes precedence, and only that row shows the arrow; without
      // one, the arrow marks whichever song ServiceUtil reports as current.
      if (this.playingPosition != -1)
      {
        if (this.playingPosition == paramInt)
          localGridViewHolder.arrow.setVisibility(0);
        else
          localGridViewHolder.arrow.setVisibility(View.INVISIBLE);
      }
      else if (ServiceUtil.isCurrentSong(localKGSong))
        localGridViewHolder.arrow.setVisibility(View.VISIBLE);
      else
        localGridViewHolder.arrow.setVisibility(View.INVISIBLE);
      // Stored under a keyed tag, so the row position travels with the icon without replacing the
      // view's holder tag.
      localGridViewHolder.icon.setTag(R.id.audio_list_adapter_position, Integer.valueOf(paramInt));
      // The column count equals the number of menu entries, so all actions sit on a single grid
      // row.
      if ((this.expandedPosition == paramInt) && (this.menuOpen))
      {
        if (this.menuSide.equals("left"))
          localGridViewHolder.gridView.setNumColumns(this.singleMenu.size());
        else
          localGridViewHolder.gridView.setNumColumns(this.currentMenu.size());
        localGridViewHolder.gridView.setVisibility(View.VISIBLE);
        if (this.menuAdapter != null)
          this.menuAdapter.notifyDataSetChanged();
      }
      else
        localGridViewHolder.gridView.setVisibility(View.GONE);
      localGridViewHolder.btnMore.setVisibility(View.GONE);
      localGridViewHolder.icon.setBackgroundResource(R.color.transparent);
      this.lastViewPosition = paramInt;
      // Both side buttons share menuActionListener and carry the row position as their tag.
      localGridViewHolder.btnLeft.setOnClickListener(this.menuActionListener);
      localGridViewHolder.btnRight.setOnClickListener(this.menuActionListener);
      localGridViewHolder.btnLeft.setTag(Integer.valueOf(paramInt));
      localGridViewHolder.btnRight.setTag(Integer.valueOf(paramInt));
    }
    return localView;
  }

  public final int getCurrentIndex()
  {
    return this.currentIndex;
  }

  /**
   * A row is a header exactly when its position is one of the index map's values.
   */
  public final boolean isLetterItem(int paramInt)
  {
    return (this.positionMap != null) && (this.positionMap.containsValue(Integer.valueOf(paramInt)));
  }

  public final void resetPlayingPosition()
  {
    this.playingPosition = -1;
  }

  /**
   * Header rows cannot be clicked or selected.
   */
  public final boolean isEnabled(int paramInt)
  {
    return !isLetterItem(paramInt);
  }

  /**
   * Passes the chosen grid entry, together with the expanded row, to menuListener, then closes the
   * grid if the menu was opened on the right side.
   */
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((this.menuListener != null) && (this.menuAdapter != null))
    {
      MenuItem localMenuItem = (MenuItem)this.menuAdapter.getItem(paramInt);
      this.menuListener.onMenuItemClick(localMenuItem, this.expandedPosition, paramView);
    }
    if (this.menuSide == "right")
    {
      this.menuOpen = false;
      notifyDataSetChanged();
    }
  }
}
