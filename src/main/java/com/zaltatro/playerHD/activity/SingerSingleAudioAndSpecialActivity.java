/*
 * Shows one singer's page with two tabs under a shared header: a paged song list in the activity's
 * own ListView and an album list in listView5 that is built only when first opened. onCreate
 * inflates the header, the tab buttons, two copies of the action bar and the song footer, and
 * reads the "singer" parcelable. It then posts message 0 to dataHandler to load the first song
 * page. The static helpers take the activity as their first argument and act only on its fields:
 * they build paged requests from songPage and specialPage and set the loading, more or no-data
 * state of each footer. switchTab posts message 1 to the same dataHandler for album pages, and
 * onSpecialItemClick posts it again for each later page.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.RecommendAdapter;
import com.zaltatro.playerHD.adapter.SongListAdapter2;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.share.ShareProgressDialog;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.MutableParamRequest;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SingerService;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.account.AlbumListHandler2;
import com.zaltatro.playerHD.account.AlbumListResult;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.SingerImageLoader;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

import java.util.Hashtable;

/**
 * Implementing MenuItemListener lets the popup menu built in onCreate, and passed to songAdapter,
 * send its clicks to onMenuItemClick.
 */
public class SingerSingleAudioAndSpecialActivity extends BaseSongListActivity implements MenuItemListener {

    /**
     * Read from the intent in onCreate. Its name is used in the header, its formatted name in the
     * title and edit mode, and its id in both requests. If the extra is missing, onCreate fails at
     * singer.getName().
     */
    Singer singer;
    /**
     * Set only in switchTab: 0 while the song list is shown, 1 while the album list is shown.
     */
    int currentTab = 0;//选项卡切换TAB
    ImageView singerImage;
    private TextView singerNameView;
    TextView singerIntroView;
    View headerView;//listview头
    View specialFooter;
    TextView specialLoadText;
    ProgressBar specialLoadProgress;
    SingerService queryHelper = new SingerService();
    /**
     * Guards the one-time setup of the album list in switchTab. Once it is true, later switches to
     * the album tab only swap which list is visible.
     */
    boolean specialLoaded = false;
    /** 歌手图片和歌手名那栏的外层LinearLayout */
    private LinearLayout headerInfoLayout;
    /** 选项卡切换按钮 **/
    private RadioGroup tabRadioGroup;
    RadioButton songTabButton;
    RadioButton specialTabButton;

    private View listHeaderBar;

    View loadMoreFooter;
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    /**
     * Album list. Its footer, adapters and scroll listener are attached only on the first switch
     * to the album tab; until then it has no adapter.
     */
    ListView listView5;

    /**
     * specialDataAdapter holds the album entries and receives the item clicks. specialListAdapter
     * wraps it and is the adapter actually set on listView5.
     */
    RecommendAdapter specialDataAdapter;
    SpecialListAdapter specialListAdapter;
    SongListAdapter2 songAdapter;

    /**
     * The same three actions exist twice: one copy in the activity layout (top) and one in the
     * list header (list). All six views share actionClickListener.
     */
    private View topAllPlayButton, topEditModeButton, topFavoriteButton;
    private View listAllPlayButton, listEditModeButton, listFavoriteButton;

    /** 编辑模式 随机播放*/
    private ImageView listRandomPlayIcon,listEditModeIcon,listFavoriteIcon;
	private TextView listRandomPlayText, listEditModeText, listSearchText;
	/** 背景栏2 随机播放*/
	private ImageView topRandomPlayIcon, topEditModeIcon, topFavoriteIcon;
	private TextView topRandomPlayText, topEditModeText, topSearchText;

	/**
	 * Made visible in onCreate while the singer introduction is hidden.
	 */
	View headerLoadingBar;
	/**
	 * Starts INVISIBLE in onCreate. applySkinColors paints it with the skin background color.
	 */
	View headerBarBackground;
	
	private RadioGroup.OnCheckedChangeListener tabCheckListener = new SingerSingleRadioListener(this);
	
	View.OnClickListener tabClickListener = new SingerSingleViewClickListener(this);
	   
	/**
	 * Hides both tab indicators inside headerView, then shows view_id through the activity's
	 * window lookup. view_id should be one of those two indicator ids, and headerView must be
	 * attached for the lookup to find it.
	 */
	final void updateTitleBarState(int view_id){
		headerView.findViewById(R.id.search_result_sub_tab_song_view).setVisibility(View.INVISIBLE);
		headerView.findViewById(R.id.search_result_sub_tab_special_view).setVisibility(View.INVISIBLE);
		findViewById(view_id).setVisibility(View.VISIBLE);
	}
	
	//应用当前模式
	private void applySkinColors(){
		listRandomPlayText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
		listEditModeText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
		listSearchText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());

		topRandomPlayText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
		topEditModeText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
		topSearchText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
		
		listEditModeIcon.setBackgroundResource(SkinManager.getInstance(this).getEditModeIcon());
		topEditModeIcon.setBackgroundResource(SkinManager.getInstance(this).getEditModeIcon());
		listRandomPlayIcon.setBackgroundResource(SkinManager.getInstance(this).getRandomPlayIcon());
		topRandomPlayIcon.setBackgroundResource(SkinManager.getInstance(this).getRandomPlayIcon());
		listFavoriteIcon.setBackgroundResource(SkinManager.getInstance(this).getAllFavoriteIcon());
		topFavoriteIcon.setBackgroundResource(SkinManager.getInstance(this).getAllFavoriteIcon());
		
		int color = SkinManager.getInstance(this).getBackgroundColor();
		headerBarBackground.setBackgroundColor(color);
	}

    /**
     * Sets the song footer to its loading state, with the text set to loading and the spinner
     * shown.
     */
    final void showSongLoading(){
        loadMoreText.setText(R.string.loading);
        loadMoreProgress.setVisibility(View.VISIBLE);
    }
    /**
     * Album counterpart of showSongLoading. onSpecialItemClick checks this spinner's visibility so
     * it does not queue a second page request while one is in progress.
     */
    final void showSpecialLoading(){
        specialLoadText.setText(R.string.loading);
        specialLoadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 切换歌曲/专辑选项卡，首次切到专辑时初始化专辑列表并开始加载
     */
    static void switchTab(SingerSingleAudioAndSpecialActivity activity, int id) {
        // The tab radio button and the LinearLayout around it lead to the same branch, so either
        // can be clicked. Any other id is ignored.
        switch (id) {
            case R.id.search_result_sub_tab_song:
            case R.id.search_result_sub_tab_song_linearlayout:
                activity.currentTab = 0;
                activity.songTabButton.setChecked(true);
                activity.specialTabButton.setChecked(false);
                activity.updateTitleBarState(R.id.search_result_sub_tab_song_view);
                activity.getListView().setVisibility(View.VISIBLE);
                activity.listView5.setVisibility(View.GONE);
                break;
            case R.id.search_result_sub_tab_special:
            case R.id.search_result_sub_tab_special_linearlayout:
                activity.currentTab = 1;
                activity.songTabButton.setChecked(false);
                activity.specialTabButton.setChecked(true);
                activity.updateTitleBarState(R.id.search_result_sub_tab_special_view);
                if (!activity.specialLoaded) {
                    // First visit to the album tab only: sets up the scroll listener, the footer,
                    // both adapters and the header, then starts loading the first album page.
                    activity.listView5.setOnScrollListener(new SingerSingleLoadMoreListener(activity));
                    activity.specialLoaded = true;
                    View footer = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.loading_layout2, null);
                    activity.specialLoadText = (TextView) footer.findViewById(R.id.progress_info);
                    activity.specialLoadText.setText(R.string.more);
                    activity.specialLoadProgress = (ProgressBar) footer.findViewById(android.R.attr.theme);
                    activity.specialLoadProgress.setVisibility(View.GONE);
                    activity.specialFooter = footer;
                    activity.specialDataAdapter = new RecommendAdapter(activity);
                    activity.specialDataAdapter.setOnItemClickListener(activity.loadMoreListener);
                    activity.specialDataAdapter.setViewType(3);
                    // headerView is added to listView5 as well, so the singer info and the tabs
                    // stay on screen on the album tab. Headers and footers are added before
                    // setAdapter, which older platform versions require.
                    activity.listView5.addHeaderView(activity.headerView);
                    activity.listView5.addFooterView(activity.specialFooter);
                    activity.specialListAdapter = new SpecialListAdapter(activity, activity.specialDataAdapter);
                    activity.listView5.setAdapter(activity.specialListAdapter);
                    activity.updateListHeight(activity.specialListAdapter);
                    activity.showSpecialLoading();
                    // Removing any pending message 1 before sending it again keeps at most one
                    // album page load queued.
                    activity.dataHandler.removeMessages(1);
                    activity.dataHandler.sendEmptyMessage(1);
                }
                // Only one list is visible at a time. The song list is hidden here and the album
                // list is shown.
                activity.getListView().setVisibility(View.GONE);
                activity.listView5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The record is sent by a LibraryStatTask on its own thread, not on the calling thread. value is
     * passed through unchanged.
     */
    static void submitRecordTask(SingerSingleAudioAndSpecialActivity activity, int value) {
        // Only the second field varies with value. The other two are fixed, so value 5 gives first
        // 22, second 5 and third 7.
        CountTriple record = new CountTriple();
        record.setThird(7);
        record.setSecond(value);
        record.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(activity, record));
    }

    /**
     * 专辑列表点击：点到底部时加载下一页，否则打开对应专辑
     */
    static void onSpecialItemClick(SingerSingleAudioAndSpecialActivity activity, int position) {
        // Without a network it only shows a toast. In offline mode, or when position is -1, it
        // does nothing.
        if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.showToast(R.string.no_network);
        } else if (KugouApplicationHD.isOnlineMode() && position != -1) {
            // Rows 0 to count-1 are albums, and position == count is the footer. With 20 albums
            // loaded, clicking position 20 asks for the next page, while 0 to 19 open an album.
            if (position == activity.specialDataAdapter.getCount()) {
                // The next page is requested only when the spinner is hidden (no load in progress)
                // and the footer does not already show no_data (showSpecialNoData marks the end of
                // the list).
                if (activity.specialFooter.findViewById(android.R.attr.theme).getVisibility() != View.VISIBLE
                        && !activity.getString(R.string.no_data)
                        .equals(activity.specialLoadText.getText().toString())) {
                    activity.showSpecialLoading();
                    activity.dataHandler.removeMessages(1);
                    activity.dataHandler.sendEmptyMessage(1);
                }
            } else if (position < activity.specialDataAdapter.getCount()) {
                PlaylistInfo entry = (PlaylistInfo) activity.specialDataAdapter.getItem(position);
                // Status 1 opens the album by cmd 104 with parameter "albumid". Status 2 uses cmd
                // 105 with "cid". Any other status does nothing.
                if (entry.getStatus() == 1) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), LableSingleAudioActivity.class)
                            .putExtra("tagid", entry.getPlaylistId()).putExtra("cmd", 104).putExtra("parameter", "albumid")
                            .putExtra("path", entry.getTag()).putExtra("singer", entry.getCoverUrl())
                            .putExtra("description", entry.getShareUrl())
                            .putExtra("imageurl", entry.getCreator()).putExtra("mTitle", entry.getName())
                            .putExtra("start_activity_mode", 1));
                } else if (entry.getStatus() == 2) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), LableSingleAudioActivity.class)
                            .putExtra("tagid", entry.getPlaylistId()).putExtra("cmd", 105).putExtra("parameter", "cid")
                            .putExtra("path", entry.getTag()).putExtra("singer", entry.getCoverUrl())
                            .putExtra("description", entry.getShareUrl())
                            .putExtra("imageurl", entry.getCreator()).putExtra("mTitle", entry.getName())
                            .putExtra("start_activity_mode", 1));
                }
            }
        }
    }

    static void removeSongFooter(SingerSingleAudioAndSpecialActivity activity) {
        // Each reference is checked for null first, so calling this before an adapter or footer
        // exists does nothing.
        if (activity.getListView() != null && activity.getListView().getAdapter() != null
                && activity.loadMoreFooter != null) {
            activity.getListView().removeFooterView(activity.loadMoreFooter);
        }
    }

    static void resetSongFooterText(SingerSingleAudioAndSpecialActivity activity) {
        // Sets the footer back to a fixed literal, not a string resource, and hides the spinner.
        activity.loadMoreText.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Same checks as removeSongFooter. listView5 has no adapter until the album tab has been
     * opened once.
     */
    static void removeSpecialFooter(SingerSingleAudioAndSpecialActivity activity) {
        if (activity.listView5 != null && activity.listView5.getAdapter() != null && activity.specialFooter != null) {
            activity.listView5.removeFooterView(activity.specialFooter);
        }
    }

    /**
     * specialLoadText and specialLoadProgress are created in switchTab, so this and the other
     * album footer helpers need the album tab to have been opened at least once.
     */
    static void resetSpecialFooterText(SingerSingleAudioAndSpecialActivity activity) {
        activity.specialLoadText.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
        activity.specialLoadProgress.setVisibility(View.GONE);
    }

    static void showSongMore(SingerSingleAudioAndSpecialActivity activity) {
        activity.loadMoreText.setText(R.string.more);
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Shows the no_data string. For albums, onSpecialItemClick compares the footer text against
     * this string to stop further paging.
     */
    static void showSongNoData(SingerSingleAudioAndSpecialActivity activity) {
        activity.loadMoreText.setText(activity.getString(R.string.no_data));
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    static void showSpecialMore(SingerSingleAudioAndSpecialActivity activity) {
        activity.specialLoadText.setText(R.string.more);
        activity.specialLoadProgress.setVisibility(View.GONE);
    }

    /**
     * Once this text is set, clicks on the album footer no longer request pages, because
     * onSpecialItemClick compares against no_data.
     */
    static void showSpecialNoData(SingerSingleAudioAndSpecialActivity activity) {
        activity.specialLoadText.setText(activity.getString(R.string.no_data));
        activity.specialLoadProgress.setVisibility(View.GONE);
    }

    /**
     * 请求歌手的歌曲列表（当前页）
     */
    static SongListResult requestSongs(SingerSingleAudioAndSpecialActivity activity) {
        // Hashtable rejects null keys and values, so a null singer id would throw here. The page
        // counters are read as they are and not advanced. For example, songPage 2 with
        // songPageSize 20 sends page=2, pagesize=20.
        Hashtable params = new Hashtable();
        params.put("cmd", 103);
        params.put("singerid", activity.singer.getId());
        params.put("pagesize", activity.songPageSize);
        params.put("page", activity.songPage);
        MutableParamRequest requestPackage = new MutableParamRequest();
        ResponseHandler responsePackage = new SongFetcher();
        SongListResult result = new SongListResult();
        requestPackage.setParams(params);
        RequestManager manager = RequestManager.getInstance();
        // The order here is prepare, then register the fetcher as listener, then execute. result
        // is filled by onResult only after execute returns.
        manager.prepare();
        manager.setListener((SongFetcher) responsePackage);
        manager.execute(requestPackage, responsePackage);
        responsePackage.onResult(result);
        return result;
    }

    /**
     * 请求歌手的专辑列表（当前页）
     */
    static AlbumListResult requestSpecials(SingerSingleAudioAndSpecialActivity activity) {
        // Same pattern as requestSongs with cmd 104 and the album counters. No listener is
        // registered on the manager here.
        Hashtable params = new Hashtable();
        params.put("cmd", 104);
        params.put("singerid", activity.singer.getId());
        params.put("page", activity.specialPage);
        params.put("pagesize", activity.specialPageSize);
        MutableParamRequest requestPackage = new MutableParamRequest();
        requestPackage.setParams(params);
        ResponseHandler responsePackage = new AlbumListHandler2();
        AlbumListResult result = new AlbumListResult();
        RequestManager manager = RequestManager.getInstance();
        manager.prepare();
        manager.execute(requestPackage, responsePackage);
        responsePackage.onResult(result);
        return result;
    }
    
    /**
     * 音频列表的弹出菜单点击响应处理
     */
    @Override
    public final void onMenuItemClick(MenuItem menuItem, final int position,final View view) {
        // Every case reads songAdapter.getItem(position), so position is a row index in
        // songAdapter. Menu ids not listed are ignored.
        switch (menuItem.getItemId()) {
            case R.id.pop_rightmenu_playlater:
                songAdapter.getItem(position);
                ServiceUtil.doNothing();
                break;
            case R.id.pop_rightmenu_addto:
            	// Opens the add-to dialog for the selected song.
            	KGSong addfileInfo = (KGSong) this.songAdapter.getItem(position);
                AppUtils.showAddSongDialog(this, addfileInfo);
                break;

            case R.id.pop_rightmenu_shareto:
            	// Without a network it shows a toast and stops. With a network but in offline mode
            	// nothing happens.
            	if(!AppUtils.isNetworkAvailable(getApplicationContext()))
            	{
                	showToast(R.string.no_network);
                	break;
            	}
            	
            	if (KugouApplicationHD.isOnlineMode()) {
            		// The progress dialog is shown first. The song then goes to shareHandler as
            		// message what 3.
            		menuHelper.show();
            		KGSong sinfo = (KGSong)  this.songAdapter.getItem(position);
                   	Message message = new Message();
        			message.what = 3;
        			message.obj = sinfo;
            		shareHandler.sendMessage(message);
                }
            	break;
            case R.id.pop_rightmenu_download:
            	KGSong downInfo = (KGSong) this.songAdapter.getItem(position);
            	// Downloads to the default cache folder. A null item is skipped.
            	if(downInfo !=null )
            		downloadSong(downInfo,StoragePaths.defaultCacheDir);
                break;
        }
    }
    
    @Override
    protected final boolean showsMenuButton() {
    	return false;
    }
    
    @Override
    protected final void onSkinUpdated(){
    	// The base skin work runs first. The colors on the bars owned by this activity are then
    	// applied again.
    	super.onSkinUpdated();
    	applySkinColors();
    }
    
    /**
     * Opens edit mode for the loaded songs. The shared static editModeSongs is cleared and
     * refilled with this adapter's songs, replacing whatever was there. A missing or empty adapter
     * only shows a toast.
     */
    protected final void ensureListView(){
    	//切换到编辑模式	
    	SongListAdapter2 adapter = songAdapter;
    	if(adapter !=null && adapter.getCount() >0){
			Intent intent = new Intent(this,EditModeListActivity.class);
			intent.putExtra("mTitle", singer.getFormattedName());
			KugouApplicationHD.editModeSongs.clear();
			KugouApplicationHD.editModeSongs.addAll(adapter.getSongs());
			intent.putExtra("from_type", 4);
			intent.putExtra("source_key", 1);
			startActivity(intent);
		}else{
			showToast(R.string.to_editmode_song_is_empty);
		}
    }
    
    @Override
    protected final void updateListHeight(BaseAdapter adapter){
    	if(adapter.equals(specialDataAdapter)){
    		if(specialListAdapter != null){
    			specialListAdapter.notifyDataSetChanged();
    		}
    	}
    	adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_single_audio_and_special_activity);

        LayoutInflater factory = LayoutInflater.from(this);
        // headerView holds the singer image, name, introduction and tabs. It is added as a header
        // to the song list here, and to the album list in switchTab.
        headerView = factory.inflate(R.layout.singer_single_audio_and_special_activity_list1_header1, null);
        singerImage = (ImageView) headerView.findViewById(R.id.singer_image);
        singerNameView = (TextView) headerView.findViewById(R.id.singer_name);
        singerIntroView = (TextView) headerView.findViewById(R.id.singer_introduce);
        headerLoadingBar = (View) headerView.findViewById(R.id.header_loading_bar);
        headerInfoLayout = (LinearLayout) headerView.findViewById(R.id.head_info);
        headerInfoLayout.setOnClickListener(new SingerInfoClickListener(this));
        /** 选项卡按钮组 **/
        tabRadioGroup = (RadioGroup) headerView.findViewById(R.id.search_result_sub_tab_radio_group);
        tabRadioGroup.setOnCheckedChangeListener(tabCheckListener);
        songTabButton = (RadioButton)headerView.findViewById(R.id.search_result_sub_tab_song);
        songTabButton.setText("歌曲");
        specialTabButton = (RadioButton)headerView.findViewById(R.id.search_result_sub_tab_special);
        specialTabButton.setText("专辑");
        
   	 	headerView.findViewById(R.id.search_result_sub_tab_song_linearlayout).setOnClickListener(tabClickListener);
   	 	headerView.findViewById(R.id.search_result_sub_tab_special_linearlayout).setOnClickListener(tabClickListener);

        headerBarBackground = findViewById(R.id.singer_list_header_bar_bg);

		topAllPlayButton = findViewById(R.id.netsong_list_common_bar_header_allplay);
		topEditModeButton = findViewById(R.id.netsong_list_common_bar_header_editmode);
		topFavoriteButton = findViewById(R.id.netsong_list_common_bar_header_all_favorite);
		topAllPlayButton.setOnClickListener(actionClickListener);
		topFavoriteButton.setOnClickListener(actionClickListener);
		topEditModeButton.setOnClickListener(actionClickListener);
		
		/** 背景栏 */
		topRandomPlayIcon 	= (ImageView)findViewById(R.id.ic_list_common_bar_header_randomplay);
		topFavoriteIcon 	= (ImageView)findViewById(R.id.ic_list_common_bar_header_all_favorite);
		topEditModeIcon 	= (ImageView)findViewById(R.id.ic_list_common_bar_header_editmode);
		topRandomPlayText 	= (TextView) findViewById(R.id.tv_list_common_bar_header_randomplay);
		topSearchText 		= (TextView) findViewById(R.id.tv_list_common_bar_header_search);
		topEditModeText 	= (TextView) findViewById(R.id.tv_list_common_bar_header_editmode);

		// The top copy of the bar starts hidden.
		headerBarBackground.setVisibility(View.INVISIBLE);

		listView5 = (ListView) findViewById(R.id.special_list);

		// Both lists have their dividers turned off.
		ListView list = (ListView)getListView();
        list.setDivider(null);
        listView5.setDivider(null);
        
        /** 选项卡列表头与背景 */
        LayoutInflater inflater = getLayoutInflater();
        View listHeaderView = inflater.inflate(R.layout.common_newsong_list_header_bar, null);
        listAllPlayButton = listHeaderView.findViewById(R.id.netsong_list_common_bar_header_allplay);
        listEditModeButton =listHeaderView.findViewById(R.id.netsong_list_common_bar_header_editmode);
        listFavoriteButton = listHeaderView.findViewById(R.id.netsong_list_common_bar_header_all_favorite);
        listAllPlayButton.setOnClickListener(actionClickListener);
        listFavoriteButton.setOnClickListener(actionClickListener);
        listEditModeButton.setOnClickListener(actionClickListener);
       
        /** 编辑和搜索 */
        listRandomPlayIcon 		=(ImageView)listHeaderView.findViewById(R.id.ic_list_common_bar_header_randomplay);
        listFavoriteIcon 		=(ImageView)listHeaderView.findViewById(R.id.ic_list_common_bar_header_all_favorite);
        listEditModeIcon 		=(ImageView)listHeaderView.findViewById(R.id.ic_list_common_bar_header_editmode);
    	listRandomPlayText 		= (TextView)listHeaderView.findViewById(R.id.tv_list_common_bar_header_randomplay);
    	listSearchText 			= (TextView)listHeaderView.findViewById(R.id.tv_list_common_bar_header_search);
    	listEditModeText 		= (TextView)listHeaderView.findViewById(R.id.tv_list_common_bar_header_editmode);
    	
    	// This second header carries the list copy of the action bar and is added to the song list
    	// after headerView.
    	listHeaderView.setVisibility(View.VISIBLE);                     
        listHeaderBar = listHeaderView;
		
		LayoutInflater infla = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadMoreFooter= infla.inflate(R.layout.loading_layout2, null);
		loadMoreText =(TextView)loadMoreFooter.findViewById(R.id.progress_info);
		loadMoreText.setText(R.string.more);
		// Song footer starts as "more" with the spinner hidden, until showSongLoading runs below.
		loadMoreProgress = (ProgressBar) loadMoreFooter.findViewById(android.R.attr.theme);
		loadMoreProgress.setVisibility(View.GONE);


        // Must come before any use of singer below. The image, name, title and requests all depend
        // on it.
        singer = getIntent().getParcelableExtra("singer");
        
        Looper workerLooper = getWorkerLooper();
        specialHandler = new SingerLoadHandler(this, workerLooper);

        singerNameView.setText(singer.getName());
        headerLoadingBar.setVisibility(View.VISIBLE);
        singerIntroView.setVisibility(View.INVISIBLE);
        SingerImageLoader singerImageLoader = new SingerImageLoader(this);
        singerImageLoader.useSmallThumbnail();
        // Only a bitmap already in the cache is set here. When this returns null, the image is
        // left as the layout provides it.
        Bitmap albumBitmap = singerImageLoader.loadCachedImage(singer.getFormattedName(), new ImageLoadCallback2(this));
        if (albumBitmap != null) {
        	singerImage.setImageBitmap(albumBitmap);
        }
        View.OnClickListener menuListener = shareClickListener;
        // The four entries match the cases in onMenuItemClick, which receives their clicks through
        // songAdapter.
        Menu menu = AppUtils.createMenuBuilder(this);
        menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
        menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
        menu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(R.drawable.audio_list_item_rightmenu_down);
        menu.add(0, R.id.pop_rightmenu_shareto, 0, R.string.pop_rightmenu_share).setIcon(R.drawable.audio_list_item_rightmenu_sendto);
        songAdapter = new SongListAdapter2(this, menuListener, this, menu, (byte) 0);
        
        getListView().setOnScrollListener(new SingerSingleScrollListener(this));
        getListView().setOnItemClickListener(new SingerSingleItemClickListener(this));
        
        // Both headers and the footer are added before setAdapter, which older platform versions
        // require.
        getListView().addHeaderView(headerView);
        getListView().addHeaderView(listHeaderBar);
        getListView().addFooterView(loadMoreFooter);
        getListView().setAdapter(songAdapter);
        updateListHeight(songAdapter);
        
	    // Registered here and unregistered in onDestroy. The two calls must stay paired, or
	    // unregisterReceiver fails.
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("com.kugouhd.android.music.listchanged");
	    intentFilter.addAction("com.kugouhd.android.music.changeto_stopstate");	
	    registerReceiver(changeReceiver, intentFilter);
        
        // Message 1 goes to specialHandler, which is created before shareHandler and dataHandler
        // are assigned.
        specialHandler.sendEmptyMessage(1);
        
        Looper playbackLooper = getWorkerLooper();
		shareHandler = new SingerPlaybackHandler(this, playbackLooper);
        Looper dataLooper = getWorkerLooper();
        dataHandler = new SingerPageLoadHandler(this, dataLooper);
        // First song page: the footer switches to loading, then message 0 is queued on
        // dataHandler. Album pages use message 1 on the same handler.
        showSongLoading();
        dataHandler.removeMessages(0);
        dataHandler.sendEmptyMessage(0);
        
        applySkinColors();
        setTitleText(singer.getFormattedName());
        // getParent is null unless this activity is embedded in a parent activity. The share
        // progress dialog is built on that value.
        Activity parent = this.getParent();
        menuHelper = new ShareProgressDialog(parent);
    }

    @Override
    protected void onDestroy(){
    	// Pairs with registerReceiver in onCreate.
    	super.onDestroy();
    	this.unregisterReceiver(changeReceiver);
    }

    private final int loadSongWhat = 1, reloadWhat = 3;
    
    View.OnClickListener actionClickListener = new SingerSingleActionClickListener(this);
    
    /**
     * -1 means no album row is selected. 0 matches the idle scroll state of AbsListView.
     */
    int selectedIndex = -1;//listView5 selected Position
    int scrollState = 0;
    
    private BroadcastReceiver changeReceiver = new SingerSingleBroadcastReceiver(this);
    
    private final int firstWhat = 1;
    /**
     * Page numbers start at 0 with 20 items per page. requestSongs and requestSpecials send them
     * as "page" and "pagesize".
     */
    protected int songPage = 0;
    protected int songPageSize = 20;
    protected int specialPage = 0;
    protected int specialPageSize = 20;
    private final int loadWhat = 1;
    private final int secondWhat = 2;
    Handler uiHandler = new SingerSingleAudioHandler(this);
    
    /**
     * Set in switchTab as the item click listener of specialDataAdapter.
     */
    View.OnClickListener loadMoreListener = new SingerSingleTagClickListener(this);

    AdapterView.OnItemClickListener itemClickListener6 = new SingerItemClickListener(this);
	
	KGSong[] songs;
	/**
	 * shareHandler receives the share message what 3 from onMenuItemClick. dataHandler receives
	 * message 0 for song pages and 1 for album pages.
	 */
	SingerPlaybackHandler shareHandler;
	private SingerLoadHandler specialHandler;
	SingerPageLoadHandler dataHandler;
	/**
	 * Created at the end of onCreate and shown in onMenuItemClick just before a share message is
	 * posted.
	 */
	ShareProgressDialog menuHelper = null;
    
}
