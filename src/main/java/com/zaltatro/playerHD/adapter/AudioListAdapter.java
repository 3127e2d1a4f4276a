/*
 * Adapter for a list that shows download tasks first (view type 1) and then songs (view type 0),
 * so display position p maps to song index p minus downloadingTasks.size(). Each song row carries
 * an inline GridView menu fed by one shared OptionMenuAdapter. The listener classes in this
 * package change the adapter's menuOpen, menuPosition, menuSide and menuMode fields and call
 * notifyDataSetChanged, and getView then draws the menu under the one matching row. The playing
 * indicator comes from selectedPosition when it is set, or otherwise from
 * ServiceUtil.isCurrentSong. Song mutators and the count and type lookups lock on the adapter.
 */
package com.zaltatro.playerHD.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * Also listens for item clicks on every row's menu grid, which getView wires to this adapter.
 */
public final class AudioListAdapter extends BaseListAdapter implements OnItemClickListener {

	SkinActivity activity;
	/**
	 * Holds KGSong objects in display order after the download rows; the raw list is cast on each
	 * read.
	 */
	ArrayList songs;
	/**
	 * Holds DownloadTask objects shown above the songs; its size is the offset subtracted from
	 * every display position to reach a song index.
	 */
	ArrayList downloadingTasks;
	private OnClickListener playlistClickListener;
	private OnClickListener deleteClickListener;
	private OnClickListener downloadClickListener;
	public LayoutInflater inflater;
	OptionMenuAdapter menuAdapter;
	public boolean menuHidden = false;
	private boolean toggleButtonVisible = true;
	
	/**
	 * 0 until a menu is first opened, then MODE_LEFT or MODE_RIGHT; the click listeners use it to
	 * decide between toggling the same row's menu and opening a fresh one.
	 */
	int menuMode = 0;
	
	private boolean menuEnabled = false;
	/**
	 * A song index, not a display position; -1 means no selection, and any other value overrides
	 * the service's current song when drawing the indicator.
	 */
	private int selectedPosition = -1;

	private String playingHash = "";
	private String playingName = "";
	//是否有下拉菜单
	boolean menuOpen = false;
	
	/**
	 * Either "left" or "right"; picks the grid background and which menu's size sets the column
	 * count.
	 */
	String menuSide = "left";
	
	private int lastPosition=-1;
	

	/**
	 * Receives the chosen MenuItem; onItemClick passes it a display position, while
	 * MenuActionClickListener passes a song index.
	 */
	MenuItemListener menuCallback;
	/**
	 * The right-side menu in use, swapped between localSongMenu and netSongMenu by the type of the
	 * song whose menu is opened.
	 */
	Menu currentMenu;
	private int playingIndex;
	
	/**
	 * Single-menu form: the same Menu serves as current, local and net menu, leftMenu is null so
	 * the left menu cannot open, and menuEnabled stays false. The given songs are added to a new
	 * list, so later adds or removals on the caller's list do not reach this adapter.
	 */
	public AudioListAdapter(SkinActivity activity, final ArrayList songs, 
			OnClickListener downloadClickListener, OnClickListener playlistClickListener, MenuItemListener menuCallback, Menu menu) {
		this.activity = activity;
		this.songs = new ArrayList(0);
		this.downloadingTasks = new ArrayList(0);
		if (songs != null) {
			this.songs.clear();
			this.songs.addAll(songs);		
		}
		this.downloadClickListener = downloadClickListener;
		this.playlistClickListener = playlistClickListener;
		// Finds the first song the service reports as current. When the list is empty or
		// ServiceUtil.isNetPlay() holds, the index is 0. When no song matches, it also stays at its
		// default of 0.
		if (songs != null && songs.size() > 0 && !ServiceUtil.isNetPlay()) {
			int s = songs.size();
			for(int i=0;i<s;i++){
				if(ServiceUtil.isCurrentSong((KGSong)songs.get(i))){
					playingIndex = i;
					break;
				}
			}
		} else {
			playingIndex = 0;
		}
		this.inflater = activity.getLayoutInflater();
		this.menuAdapter = new OptionMenuAdapter(activity);
		this.menuCallback = menuCallback;
		leftMenu=null;
		currentMenu=menu;
		localSongMenu=menu;
		netSongMenu=menu;

	}
	/**
	 * Form with a separate left, local and download-song menu; currentMenu starts as the local
	 * menu. The playing-index search matches the first constructor.
	 */
	public AudioListAdapter(SkinActivity activity, final ArrayList songs, 
			OnClickListener downloadClickListener, OnClickListener playlistClickListener, MenuItemListener menuCallback, 
			Menu leftMenu, Menu localSongMenu, Menu downloadSongMenu, boolean menuEnabled) {
		this.activity = activity;
		this.songs = new ArrayList(0);
		this.downloadingTasks = new ArrayList(0);
		if (songs != null) {
			this.songs.clear();
			this.songs.addAll(songs);		
		}
		this.downloadClickListener = downloadClickListener;
		this.playlistClickListener = playlistClickListener;
		if (songs != null && songs.size() > 0 && !ServiceUtil.isNetPlay()) {
			int s = songs.size();
			for(int i=0;i<s;i++){
				if(ServiceUtil.isCurrentSong((KGSong)songs.get(i))){
					playingIndex = i;
					break;
				}
			}
		} else {
			playingIndex = 0;
		}
		this.inflater = activity.getLayoutInflater();
		this.menuAdapter = new OptionMenuAdapter(activity);
		
		this.menuCallback = menuCallback;
		this.leftMenu = leftMenu;
		this.localSongMenu = localSongMenu;
		this.netSongMenu = downloadSongMenu;
		
		this.menuEnabled = menuEnabled;
		currentMenu=localSongMenu;
		
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	/**
	 * 将显示的position转换为内存list缓存的索引
	 * @param position
	 * @return
	 */
	public int toSongIndex(int position) {
		// Example: with 2 download tasks, display position 5 is song index 3; positions inside the
		// download block give negative results.
		return position - this.downloadingTasks.size();
	}
	public void hideMenu(){
		this.menuOpen=false;
		notifyDataSetChanged();
	}
	public void clearSongs() {
		// All song-list mutators lock on the adapter, the same monitor used by getCount and
		// getItemViewType.
		synchronized (this) {
			songs.clear();
		}
	}
	
	public void addSong(KGSong song) {
		synchronized (this) {
			if (song != null && songs != null)
				songs.add(song);
		}
	}
	
	public void insertSong(KGSong song, int position) {
		synchronized (this) {
			if (song != null && songs != null) {
				// A position at or past the download block is translated to a song index; a
				// smaller one is used unchanged. Example: with 3 tasks, position 4 inserts at song
				// index 1, while position 1 inserts at index 1 too.
				if (position - this.downloadingTasks.size() >= 0)
					songs.add(position - this.downloadingTasks.size(), song);
				else
					songs.add(position, song);
			}
		}
	}
	public void addSongs(ArrayList songs1) {
		synchronized (this) {
			if (songs1 != null)
				songs.addAll(songs1);
		}
	}
	
	/**
	 * Takes a display position; a position outside the song block makes ArrayList.remove throw
	 * IndexOutOfBoundsException.
	 */
	public synchronized void removeSongAt(int position) {
		songs.remove(position - this.downloadingTasks.size());
	}
	/**
	 * Removes only the first song with a matching id; when none matches the list is left as is.
	 */
	public synchronized void removeSongById(long id) {
		int s = songs.size();
		for(int i=0;i<s;i++){
			KGSong song=(KGSong)songs.get(i);
			if(song.getId()==id){
				songs.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Adopts the caller's list itself rather than a copy; null is ignored and the old list kept.
	 */
	public synchronized void setSongs(final ArrayList songs) {
		if (songs != null)
			this.songs = songs;
	}
	
	/**
	 * Returns the live list, so changes made through it show up on the next redraw.
	 */
	public synchronized ArrayList getSongs() {
		return this.songs;
	}
	
	public synchronized KGSong[] getSongArray() {
		if (songs != null && songs.size() > 0) {
			KGSong[] songarr = new KGSong[songs.size()];
			return (KGSong[]) songs.toArray(songarr); 
		} else {
			// An empty list returns the shared AppConstants.EMPTY_SONGS array instead of a new
			// zero-length array.
			return AppConstants.EMPTY_SONGS;
		}
	}
	
	public int getSongCount() {
		synchronized (this) {
			return songs.size();
		}
	}
	
	@Override
	public int getCount() {
		synchronized (this) {
			return this.songs.size() + this.downloadingTasks.size();
		}
	}

	@Override
	public Object getItem(int position) {
		Object object = null;		
		try {
			// Type 1 reads the task at the raw position, type 0 the song at the shifted index; any
			// other type, or an index that throws IndexOutOfBoundsException, leaves the result
			// null.
			switch (getItemViewType(position)) {
			case 0:
				object = songs.get(position - this.downloadingTasks.size());
				break;
			case 1:
				object = downloadingTasks.get(position);
				break;
			}
		} catch (IndexOutOfBoundsException e) {
		}
		return object;

	}

	@Override
	public synchronized long getItemId(int position) {
		try {
			// Falls back to returning the position itself when the type is neither 0 nor 1 or the
			// lookup throws.
			switch (getItemViewType(position)) {
			case 0:
				KGSong songid=(KGSong)songs.get(position - this.downloadingTasks.size());
				return songid.getId();
			case 1:
				return ((DownloadTask) downloadingTasks.get(position)).getId();
			}
		} catch (Exception e) {
		}
		return position;
	}

	@Override
	public synchronized int getItemViewType(int position) {

		// Example: with 2 tasks and 5 songs, positions 0–1 give type 1, 2–6 give type 0, and
		// negative positions or those above 7 give -1.
		if (position >= 0 && position <= getCount()) {

			if (downloadingTasks.size() > 0 && position >= 0 && position < downloadingTasks.size())
				return 1;
			else if (position >= downloadingTasks.size() && position < getCount())
				return 0;
			return super.getItemViewType(position);
		} else
			return -1;

	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		int viewType = getItemViewType(position);
		
		switch (viewType) {
		case 0:
			MainViewHolder holder;
			// A new row is inflated and its views and listeners are bound once; recycled rows
			// reuse them through the tag, so only per-song state is set below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.audio_list_item, null);
				holder = new MainViewHolder();
				holder.logoImage = (ImageView) convertView.findViewById(R.id.indicator);
				holder.headerImage = (ImageView) convertView.findViewById(R.id.audio_item_icon);
				holder.headerImage.setOnClickListener(playListener);
				holder.titleText = (TextView) convertView.findViewById(R.id.title);
				holder.moreButton = (ImageButton) convertView.findViewById(R.id.btn_toggle_menu);
				holder.moreButton.setOnClickListener(toggleMenuListener);
				holder.gridView=(GridView) convertView.findViewById(R.id.audio_list_menu_gridview);
				// Every row's grid shares menuAdapter, so whichever menu is loaded into it is what
				// every visible grid would show; only the open row's grid is made visible.
				holder.gridView.setOnItemClickListener(this);
				holder.gridView.setAdapter(menuAdapter);
				
				holder.playButton=(ImageButton)convertView.findViewById(R.id.btn_delete_audio);
				holder.nextButton=(ImageButton)convertView.findViewById(R.id.btn_add_to);
				holder.prevButton=(ImageButton)convertView.findViewById(R.id.btn_download_audio);
				
				convertView.setTag(holder);
			} else
				holder = (MainViewHolder) convertView.getTag();
			
			int songIndex = position - this.downloadingTasks.size();
			if(menuSide.equals("left")){
				holder.gridView.setBackgroundResource(SkinManager.getInstance(activity).getLeftMenuBackground());
			}
			else{
				holder.gridView.setBackgroundResource(SkinManager.getInstance(activity).getRightMenuBackground());
			}
			KGSong song = (KGSong) this.songs.get(songIndex);
			holder.titleText.setText(song.getDisplayName());
			// Type 1 songs get the net icon and show the download button; type 0 gets the local
			// icon and hides it. Any other type leaves whatever the recycled row had.
			if(song.getType()==1){
				holder.prevButton.setVisibility(View.VISIBLE);
				holder.headerImage.setImageResource(R.drawable.ic_audio_item_net);
			}
			else if(song.getType()==0){
				holder.headerImage.setImageResource(R.drawable.ic_audio_item_local);
				holder.prevButton.setVisibility(View.GONE);
			}
			
			holder.titleText.setTextColor(SkinManager.getInstance(activity).getPrimaryTextColor());

			// ToggleMenuClickListener2 reads this song index back from the button tag.
			holder.moreButton.setTag(songIndex);
			String format = song.getFilePath();
			if (TextUtils.isEmpty(song.getExtName()) && !TextUtils.isEmpty(format) && format.indexOf(".") != -1)
				format = format.substring(format.lastIndexOf(".") + 1);

			if (this.menuHidden) {
				holder.moreButton.setVisibility(View.GONE);
			} else
				holder.moreButton.setVisibility(View.VISIBLE);
			if(!toggleButtonVisible){
				holder.moreButton.setVisibility(View.GONE);
			}else{
				holder.moreButton.setVisibility(View.VISIBLE);
			}

			// 显示播放状态
			
			if(this.playingName.equals(song.getExtName()) && this.playingHash.equals(song.getHash())){
				holder.logoImage.setVisibility(View.INVISIBLE);
			}
			// Both branches set the indicator's visibility, so a recycled row never keeps the
			// previous song's state.
			if (this.selectedPosition != -1) {
				if (this.selectedPosition == songIndex) {
					holder.logoImage
							.setVisibility(View.VISIBLE);
				} else {
					holder.logoImage.setVisibility(View.INVISIBLE);
				}
			} else {
				if (ServiceUtil.isCurrentSong(song)) {
					holder.logoImage
							.setVisibility(View.VISIBLE);
				} else
					holder.logoImage.setVisibility(View.INVISIBLE);
			}
			
			holder.headerImage.setTag(R.id.audio_list_adapter_position,songIndex);
			// The grid opens only for the row whose song index equals menuPosition while menuOpen
			// holds; the column count equals the menu size so all items sit in one row.
			if((menuPosition==songIndex)&&menuOpen){
				if(menuSide.equals("left"))
					holder.gridView.setNumColumns(leftMenu.size());
				else
					holder.gridView.setNumColumns(currentMenu.size());
				holder.gridView.setVisibility(View.VISIBLE);
				if(menuAdapter!=null)
					menuAdapter.notifyDataSetChanged();
			}
			else{
				// Hiding the grid here is needed because recycled rows may still have it visible
				// from another song.
				holder.gridView.setVisibility(View.GONE);
			}
			holder.moreButton.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
			lastPosition=position;
			
			holder.headerImage.setBackgroundResource(R.color.transparent);
			holder.moreButton.setVisibility(View.GONE);
			// The three action buttons share one listener, which tells them apart by view id and
			// reads the song index from the tag set below.
			holder.playButton.setOnClickListener(menuActionListener);
			holder.nextButton.setOnClickListener(menuActionListener);
			holder.prevButton.setOnClickListener(menuActionListener);
			
			holder.playButton.setTag(songIndex);
			holder.nextButton.setTag(songIndex);
			holder.prevButton.setTag(songIndex);
			break;
		case 1:
			
			// Download rows keep no holder; views are looked up on each bind and the row tag is
			// replaced by the task key.
			DownloadTask task = (DownloadTask) this.downloadingTasks.get(position);
			String title = task.getFileName();
			// Drops the extension from the file name, e.g. "track.mp3" becomes "track"; a name
			// with no dot stays whole.
			if(!TextUtils.isEmpty(title)&&title.lastIndexOf(".")!=-1)
				title = title.substring(0,title.lastIndexOf("."));
			String fileHash = task.getKey();
			if (convertView == null)
				convertView = this.inflater.inflate(R.layout.audio_list_downloading_item, null);
			convertView.setTag(fileHash);
			
			ImageView downloadStateIcon = (ImageView) convertView.findViewById(R.id.download_state);
			TextView textTitle = (TextView) convertView.findViewById(R.id.download_title);
			TextView textIntro = (TextView) convertView.findViewById(R.id.download_intro);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_progressbar);
			ImageView deleteBtn = (ImageView) convertView.findViewById(R.id.download_delete);
			deleteBtn.setOnClickListener(deleteClickListener);
			deleteBtn.setTag(R.id.download_delete,task);
			textTitle.setText(title);
			int progress = 0;
			long currentsize = task.getDownloadedSize();
			long totalsize = task.getFileSize();
			// The multiply is done on longs before dividing, e.g. 3,000,000 of 6,000,000 bytes
			// gives 50; a total of zero or less leaves progress at 0.
			if (totalsize > 0)
				progress = (int) (currentsize * 100 / totalsize);
			int speed = task.getTracker().getSpeed();
			task.getTracker().getTimeRemaining();
			// Builds text such as "1.0 MB / 2.0 MB  64k/s  50%"; sizes below zero format as empty
			// strings.
			String fileInfo = formatSize(currentsize)
					+ " / "
					+ formatSize(totalsize)
					+ "  "
					+ speed + "k/s"
					+ "  " + progress + "%";
			textIntro.setText(fileInfo);
			progressBar.setProgress(progress);
			// A running task with status 2 or 3 gets the downloading icon; any other status, or
			// none, shows the continue prompt. A finished task shows the waiting icon and text,
			// and every other task shows the continue prompt. A non-numeric status makes
			// Integer.parseInt throw NumberFormatException.
			if (ServiceBridge.isRunning(fileHash)) {
				DownloadTask runningTask = ServiceBridge.getTask(fileHash);
				if (runningTask.getStatus() != null) {
					int state = Integer.parseInt(runningTask.getStatus());
					
					if (state == 2 || state == 3) {
						progressBar.setVisibility(View.VISIBLE);
						downloadStateIcon.setBackgroundResource(SkinManager.getInstance(activity).getDownloadingIcon());
						// 下载中保持进度条可见
						break;
					} else {
						textIntro.setText(activity.getString(R.string.download_continue));
						downloadStateIcon.setBackgroundResource(SkinManager.getInstance(activity).getContinueDownloadIcon());
					}
				} else {
					textIntro.setText(activity.getString(R.string.download_continue));
					downloadStateIcon.setBackgroundResource(SkinManager.getInstance(activity).getContinueDownloadIcon());
				}

			}
			else if(ServiceBridge.isFinished(fileHash))
			{		
				downloadStateIcon.setBackgroundResource(SkinManager.getInstance(activity).getWaitingIcon());
				textIntro.setText(activity.getString(R.string.download_waiting));
			}
			//既未在下载也未在等待，提示继续下载
			else {
				textIntro.setText(activity.getString(R.string.download_continue));
				downloadStateIcon.setBackgroundResource(SkinManager.getInstance(activity).getContinueDownloadIcon());
			}
			// Reached by every branch except the status 2 or 3 case, whose break skips it so the
			// bar stays shown.
			progressBar.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	private String formatSize(long bytes) {
		return bytes < 0 ? "" : Formatter.formatFileSize(this.activity, bytes);
	}
	
	public void disableToggleButton(){
		toggleButtonVisible=false;
	}
	/**
	 * Song index of the row whose menu is open, -1 before any menu opens.
	 */
	int menuPosition=-1;
	Menu leftMenu;
	Menu localSongMenu;
	Menu netSongMenu;
	/**
	 * One listener instance of each kind serves all rows; they work out which song was tapped from
	 * the view tags set in getView.
	 */
	private OnClickListener playListener = new PlayClickListener(this);
	private OnClickListener menuActionListener = new MenuActionClickListener(this);
	private OnClickListener leftMenuListener = new LeftMenuClickListener2(this);
	private OnClickListener toggleMenuListener = new ToggleMenuClickListener2(this);

	@Override
	public void onItemClick(AdapterView<?> adp, View arg1,
			int pos, long id) {
		
		// pos is the item's index within menuAdapter; menuPosition is converted back to a display
		// position by adding the download count.
		if (this.menuCallback != null&&menuAdapter!=null) {
			MenuItem item = (MenuItem)menuAdapter.getItem(pos);
			AudioListAdapter.this.menuCallback.onMenuItemClick(item,menuPosition+downloadingTasks.size(),arg1);
		} 
		// A pick from the right-side menu closes it, while the left-side menu stays open.
		if(menuSide=="right"){
			menuOpen=false;
			this.notifyDataSetChanged();
		}
	}
	public void clearSelection() {
		this.selectedPosition = -1;
	}
	
	/**
	 * Expects a song index, since getView compares it with position minus the download count.
	 */
	public void setSelectedPosition(int itemPosition) {
		this.selectedPosition = itemPosition;
	}
	
	/**找到正在播放歌曲的位置
	 */
	public int findPlayingPosition()
	{
		// Returns a display position. When no song matches, the playingIndex from the last search
		// is reused; an empty list returns 0.
		if (songs != null && songs.size() > 0) {
			int s = songs.size();
			for(int i=0;i<s;i++){
				if(ServiceUtil.isCurrentSong((KGSong)songs.get(i))){
					playingIndex = i;
					break;
				}
			}
			return playingIndex+downloadingTasks.size();
		} else {
			return 0;
		}
	}
	static int MODE_RIGHT=1;
	static int MODE_LEFT=2;

	/**
	 * 打开指定条目的左侧菜单，并按 scrollMode 调整列表位置
	 */
	public void showLeftMenu(int position, int scrollMode) {
		// Always opens rather than toggles, and stores position directly as menuPosition.
		// Afterwards scrollMode 0 moves the first visible row down by one at the same top offset,
		// scrollMode 1 uses the first child's bottom edge as the offset, and other values do not
		// scroll.
		BaseListActivity acty = (BaseListActivity) activity.getActivity();
		if (leftMenu!=null && leftMenu.size() > 0) {
			menuAdapter.setMenu(leftMenu);
			menuOpen = true;
			menuMode = MODE_LEFT;
			menuPosition = position;
			menuSide = "left";
			notifyDataSetChanged();
			ListView list = acty.getListView();
			int firstVisiblePosition = list.getFirstVisiblePosition();
			View firstVisibleView = list.getChildAt(0);
			if (menuOpen) {
				if (scrollMode == 0) {
					firstVisiblePosition++;
					list.setSelectionFromTop(firstVisiblePosition, firstVisibleView.getTop());
				} else if (scrollMode == 1) {
					list.setSelectionFromTop(firstVisiblePosition, firstVisibleView.getBottom());
				}
			}
		}
	}

	public void showRightMenu(int position) {
		// Takes a display position and ignores negative ones. Re-tapping the row already open in
		// right mode toggles its menu; any other row, or a row open in left mode, opens it.
		if (currentMenu!=null && currentMenu.size() > 0&&position>=0) {
			int songIndex = position-downloadingTasks.size();
			if(((KGSong)songs.get(songIndex)).getType() == 0){
				currentMenu=localSongMenu ;
			}else if(((KGSong)songs.get(songIndex)).getType() == 1){
				currentMenu=netSongMenu;
			}
			menuAdapter.setMenu(currentMenu);
			if (menuPosition == songIndex && menuMode == MODE_RIGHT) {
				menuOpen = menuOpen ? false : true;
			} else {
				menuOpen = true;
			}
			menuPosition = songIndex;
			menuSide = "right";
			menuMode = MODE_RIGHT;
			notifyDataSetChanged();
		}
	}

	/**
	 * Drops a selection made through setSelectedPosition and finds the playing song again, so the
	 * rows show the service's current song after the list changed.
	 */
	public void refreshPlayState() {
		clearSelection();
		findPlayingPosition();
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; the values take effect on the next getView.
	 */
	public void setPlayingInfo(String playingHash, String playingName ) {
		this.playingHash = playingHash;
		this.playingName = playingName;
	}

}
