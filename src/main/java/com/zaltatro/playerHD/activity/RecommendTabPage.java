/*
 * Shows the recommended playlists as a paged list with a rotating banner header. initViews sets up
 * the views and footer and queues the first page on pageHandler. PageLoadHandler fetches pages
 * through fetchPage and banners through loadBannerList, then PageMessageHandler on mHandler fills
 * the adapter and views. ListScrollListener queues further pages near the end, and the banner and
 * row click handlers open a playlist or a link. page, banners, bannerResult and the views are
 * state shared among these helpers.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.RecommendAdapter;
import com.zaltatro.playerHD.adapter.RecommendAdapter2;
import com.zaltatro.playerHD.entity.ListItem;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.account.ArrayHolder;
import com.zaltatro.playerHD.account.ItemListResult;
import com.zaltatro.playerHD.account.ListResponseHandler;
import com.zaltatro.playerHD.account.RecommendPageRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.ToolUrlRequest;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.statistics.StatType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendTabPage extends MusicViewDelegate implements AdapterView.OnItemClickListener {
	RecommendAdapter adapter;
	RecommendAdapter2 bannerAdapter;
	Gallery bannerGallery;
	/**
	 * Banner ListItems copied from bannerResult after the first page loads; PageMessageHandler
	 * builds the header from them.
	 */
	ArrayList banners;

	View footerView;
	ListView listView;
	/**
	 * Number of the last page requested: 0 until the first load, raised before each fetch and
	 * lowered on failure.
	 */
	protected int page = 0;
	/**
	 * Rows asked for per page; a page this long or longer keeps the load-more footer.
	 */
	protected int pageSize = 8;
	/**
	 * Step counter for banner rotation, taken modulo the banner count.
	 */
	int refreshCount = 0;
	boolean loadingForward = true;
	LinearLayout loadingBar;
	LinearLayout refreshBar;
	PageLoadHandler pageHandler;
	ArrayHolder bannerResult;
	/**
	 * Built with Handler's no-argument constructor, so it is bound to the looper of the thread
	 * that constructs this page.
	 */
	Handler mHandler = new PageMessageHandler(this);
	View.OnClickListener bannerClickListener = new BannerClickListener(this);

	public RecommendTabPage(BaseActivity baseActivity) {
		super(baseActivity);
	}

	/**
	 * Queues a statistics record (22, result, 1) in the background. Callers pass 1 for a loaded
	 * page and 0 for a failed one.
	 */
	static void reportStat(int result) {
		CountTriple triple = new CountTriple();
		triple.setThird(1);
		triple.setSecond(result);
		triple.setFirst(22);
		BackgroundRunner.runInBackground(new LibraryStatTask(activity, triple));
	}

	/**
	 * Parses a recommend list reply into PlaylistInfo items. Returns false for null or empty
	 * bytes, a null holder or an empty string, and on any JSON error after setting the items to
	 * null. A status other than "1" gives an empty list and true. Fields map cid to playlistId,
	 * ctype to sortOrder, cname to name, singer to coverUrl, publishtime to description, imgurl to
	 * creator and description to shareUrl.
	 */
	public static boolean parseRecommendList(ItemListResult itemlistholder, byte[] bytes) {
		boolean flag;
		if (bytes == null || bytes.length == 0) {
			flag = false;
			
			return flag;
		}
		String s = null;
		try {
			s = new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
			return false;
		}
		if (itemlistholder != null && !TextUtils.isEmpty(s))
			try {
				JSONObject jsonobject = new JSONObject(s);
				if (jsonobject.getString("status") != null)
					if ("1".equalsIgnoreCase(jsonobject.getString("status"))) {
						JSONArray jsonarray = jsonobject.getJSONArray("data");
						if (jsonarray != null) {
							ArrayList arraylist = new ArrayList();
							int i = jsonarray.length();
							int j = 0;
							do {
								if (j >= i)
									break;
								PlaylistInfo listitem = new PlaylistInfo();
								JSONObject jsonobject1 = jsonarray.getJSONObject(j);
								int k = jsonobject1.getInt("cid");
								int l = jsonobject1.getInt("ctype");
								listitem.setPlaylistId(k);
								listitem.setSortOrder(l);
								String s1 = jsonobject1.getString("cname");
								listitem.setName(s1);
								s1 = jsonobject1.getString("singer");
								listitem.setCoverUrl(s1);
								s1 = jsonobject1.getString("publishtime");
								// Only a value starting with a date and at least 10 characters
								// long is kept, cut to the leading date. For example, "2012-03-15
								// 10:20" becomes "2012-03-15".
								if ((s1 != null) && (s1.matches("\\d{4}-\\d{1,2}-\\d{1,2}[\\w\\W]*")) && (s1.length() > 9)) {
									String s2 = s1.replaceFirst("^(\\d{4}-\\d{1,2}-\\d{1,2})[\\w\\W]*$", "$1");
						
									listitem.setDescription(s2);
								}
								s1 = jsonobject1.getString("imgurl");
								listitem.setCreator(s1);
								s1 = jsonobject1.getString("description");
								listitem.setShareUrl(s1);
								arraylist.add(listitem);
								j++;
							} while (true);
							itemlistholder.setItems(arraylist);
							return true;
						} else {
							flag = false;
							
							return flag;
						}
					} else {
						itemlistholder.setItems(new ArrayList());
						return true;
					}
			} catch (Exception exception) {
				itemlistholder.setItems(null);
				exception.printStackTrace();
				return false;
			}
		flag = false;
		
		return flag;
	}

	/**
	 * Parses a banner reply into ListItems, each carrying a PlaylistInfo detail. It needs status
	 * "1" and a positive recordcount; otherwise it returns false without touching the holder. A
	 * missing key or a bad "extra" string sets the items to null and returns false. An empty data
	 * array returns true but leaves the holder as it was.
	 */
	public static boolean parseBannerList(ArrayHolder arrayholder, byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return false;
		}
		String s = null;
		try {
			s = new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
			return false;
		}
		if (arrayholder != null && !TextUtils.isEmpty(s))
			try {
				JSONObject jsonobject = new JSONObject(s);
				if (jsonobject.getString("status") != null && "1".equalsIgnoreCase(jsonobject.getString("status"))
						&& jsonobject.getInt("recordcount") > 0) {
					JSONArray jsonarray = jsonobject.getJSONArray("data");
					if (jsonarray != null) {
						ArrayList arraylist = new ArrayList();
						int i = jsonarray.length();
						for (int j = 0; j < i; j++) {
							ListItem bannerinfo = new ListItem();
							JSONObject jsonobject1 = jsonarray.getJSONObject(j);
							bannerinfo.setType(jsonobject1.getInt("action"));
							bannerinfo.setCoverUrl(jsonobject1.getString("bannerurl"));
							bannerinfo.setTitle(jsonobject1.getString("publishtime"));
							bannerinfo.setSubtitle(jsonobject1.getString("description"));
							// extra arrives as a string holding JSON, so it is parsed a second
							// time.
							JSONObject extra = new JSONObject(jsonobject1.getString("extra"));
							PlaylistInfo playlistinfo = new PlaylistInfo();
							// action 1 opens a playlist, 2 and 3 open the link in "href"
							switch (jsonobject1.getInt("action")) {
							case 1:
								playlistinfo.setPlaylistId(extra.getInt("cid"));
								playlistinfo.setSortOrder(extra.getInt("ctype"));
								playlistinfo.setName(extra.getString("cname"));
								playlistinfo.setCoverUrl(extra.getString("singer"));
								playlistinfo.setDescription(DateUtils2.reformatDate(extra.getString("publishtime"), "yyyy-MM-dd"));
								playlistinfo.setCreator(extra.getString("imgurl"));
								playlistinfo.setShareUrl(bannerinfo.getSubtitle());
								break;
							case 2:
								playlistinfo.setName(extra.getString("href"));
								break;
							case 3:
								playlistinfo.setName(extra.getString("href"));
								break;
							default:
								break;
							}
							bannerinfo.setDetail(playlistinfo);
							arraylist.add(bannerinfo);
							// The same list is set on every pass, so the holder ends up with all
							// banners.
							arrayholder.setItems(arraylist);
						}
						return true;
					}
				}
			} catch (Exception exception) {
				arrayholder.setItems(null);
				exception.printStackTrace();
			}
		return false;
	}

	/**
	 * Shows only the loading bar; the list is GONE here rather than INVISIBLE.
	 */
	final void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Requests banners (cmd 512, plat 0, num 8) and reads them from the response handler once
	 * execute returns. Returns null when the request throws or yields no items, so callers only
	 * get a holder with at least one banner.
	 */
	static ArrayHolder loadBannerList() {
		ArrayHolder holder = new ArrayHolder();
		
			try {
				Hashtable hashtable = new Hashtable();
				hashtable.put("cmd", 512);
				hashtable.put("plat", 0);
				hashtable.put("num", 8);
				ToolUrlRequest request = new ToolUrlRequest();
				ListResponseHandler listResponseHandler = new ListResponseHandler();
				request.setParams(hashtable);
				RequestManager requestManager = RequestManager.getInstance();
				requestManager.prepare();
				requestManager.execute(request, listResponseHandler);
				listResponseHandler.handleItems(holder);
			} catch (Exception e) {
				holder.setItems(null);
			}
			boolean flag = false;

			if (holder.getItems() != null && holder.getItems().size() > 0) {
				AppLog.debugWithTag("111", "yy==" + holder.getItems().size());
				flag = true;
			}
			if (!flag) {
				holder = null;
			}
			
			
		return holder;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.lable_top_view);
		listView = (ListView) findView(R.id.top_list);
		listView.setOnScrollListener(new ListScrollListener(this));
		loadingBar = (LinearLayout) findView(R.id.loading_bar);
		refreshBar = (LinearLayout) findView(R.id.refresh_bar);
		// The list starts hidden behind the loading bar until PageMessageHandler shows it.
		showLoadingBar();
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new RetryClickListener(this));

		// 加入footer
		LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = factory.inflate(R.layout.loading_layout2, null);
		((TextView) layout.findViewById(R.id.progress_info)).setText(R.string.more);
		// The footer's progress view starts gone; ListScrollListener treats it becoming visible as
		// a load in progress.
		layout.findViewById(android.R.attr.theme).setVisibility(View.GONE);
		footerView = layout;

		// pageHandler runs on the looper from getLooper(), and its results reach the views only
		// through mHandler.
		pageHandler = new PageLoadHandler(this, getLooper());

		// Removing pending message 0 first keeps a single first-page request queued.
		pageHandler.removeMessages(0);
		pageHandler.sendEmptyMessage(0);

		adapter = new RecommendAdapter(activity);
		adapter.setViewType(2);
		// 设置item点击事件
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
	}

	/**
	 * These hooks stay empty or return false, because this page loads through pageHandler and
	 * mHandler instead.
	 */
	@Override
	protected final boolean isLoggedIn() {
		return false;
	}

	@Override
	protected final void refreshData() {

	}

	@Override
	protected final void onDataReady() {

	}

	@Override
	protected final void onDataFailed() {

	}

	/**
	 * Requests one page (cmd 106 with the current pagesize and page) and returns the items
	 * RecommendPageRequest fills after execute returns; the result may be null. Exceptions are not
	 * caught here; PageLoadHandler catches them and rolls page back.
	 */
	protected final ArrayList fetchPage() {
		Hashtable hashtable = new Hashtable();
		hashtable.put("cmd", 106);
		hashtable.put("pagesize", pageSize);
		hashtable.put("page", page);

		RequestParams requestParams = new RequestParams();
		ResponseHandler responseHandler = new RecommendPageRequest(page);
		ItemListResult itemListHolder = new ItemListResult();

		requestParams.setParams(hashtable);
		RequestManager requestManager = RequestManager.getInstance();
		requestManager.prepare();
		requestManager.execute(requestParams, responseHandler);
		responseHandler.onResult(itemListHolder);
		return itemListHolder.getItems();
	}

	/**
	 * Clears the adapter's cache; does nothing before initViews has created the adapter.
	 */
	public final void refreshAdapter() {
		if (adapter != null)
			adapter.clearCache();
	}

	/**
	 * Opens the tapped playlist with the same extras as a type 1 banner.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (!KugouApplicationHD.isOnlineMode()) {
			activity.showToast(R.string.offline_tips);

		} else {
			int j = adapter.getCount();
			// Positions count the banner header, so they are shifted by the header count: with the
			// gallery added, list position 3 is adapter row 2. After the shift, -1 is the header
			// itself and j is the footer, and both are ignored.
			i -= listView.getHeaderViewsCount();
			if (i != -1 && i != j)
				if (i < j) {
					// Counts the click and queues a click report named after the playlist before
					// opening it.
					StatType.YUEKU_TAB_RECOMMEND.count++;
					PlaylistInfo playlistinfo = (PlaylistInfo)adapter.getItem(i);
					ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_MUSICRECOMMEND, playlistinfo.getName()));
					activity.startActivity((new Intent(activity, LableRecommendSingleActivity.class)).putExtra("tagid", playlistinfo.getPlaylistId()).putExtra("cmd", 107).putExtra("parameter", "cid").putExtra("path", playlistinfo.getTag())
							.putExtra("singer", playlistinfo.getCoverUrl()).putExtra("description", playlistinfo.getShareUrl()).putExtra("imageurl", playlistinfo.getCreator())
							.putExtra("mTitle", playlistinfo.getName()).putExtra("start_activity_mode", 1).putExtra("ctype", playlistinfo.getSortOrder()));
				}
		}
	}

}
