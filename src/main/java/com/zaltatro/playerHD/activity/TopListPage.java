/*
 * Shows the top-chart list on a music page. Chart JSON is read from a cache file, or from a
 * bundled raw resource when the cache is empty, then parsed into PlaylistInfo items for a
 * RecommendAdapter. initViews builds the views and starts in the loading state. isLoggedIn loads
 * the data; onDataReady then shows the list, or onDataFailed shows the refresh bar. Item taps open
 * LableTopSingleActivity for the chosen chart.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.ConfigRequest;
import com.zaltatro.playerHD.account.ItemListResponseHandler;
import com.zaltatro.playerHD.account.ItemListResult;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.adapter.RecommendAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopListPage extends MusicViewDelegate implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Items from the last loadCachedTopList call; onDataReady hands them to the adapter.
	 */
	private ArrayList topItems;
	private LinearLayout loadingBar;
	private LinearLayout refreshBar;
	private ItemListResult topListResult;
	/**
	 * Created in initViews, but attached to the list only in onDataReady.
	 */
	private RecommendAdapter adapter;
	private View footerView;

	public TopListPage(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Queues a LibraryStatTask whose CountTriple has fixed first and third values and the given
	 * second value. refreshData passes 1 when its request code runs without throwing and 0 when it
	 * throws.
	 */
	private static void reportTopStat(int paramInt) {
		CountTriple localCountTriple = new CountTriple();
		localCountTriple.setThird(2);
		localCountTriple.setSecond(paramInt);
		localCountTriple.setFirst(22);
		BackgroundRunner.runInBackground(new LibraryStatTask(activity,
				localCountTriple));
	}

	/**
	 * Parses a top-chart JSON payload into result and, when the flag is set, stores the payload in
	 * the recommend-top cache file. Returns true only if the bytes are non-empty UTF-8 text,
	 * result is non-null, status is "1", every data entry parses, and any cache step succeeds.
	 * Null or empty bytes return false at once.
	 */
	public static boolean parseTopList(ItemListResult paramItemListResult,
			byte[] paramArrayOfByte, boolean paramBoolean) {
		String str;
		boolean bool = false;
		if (paramArrayOfByte != null) {
			if (paramArrayOfByte.length != 0) {
				try {
					str = new String(paramArrayOfByte, "UTF-8");
				} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
					localUnsupportedEncodingException.printStackTrace();
					return bool;
				}
				if ((paramItemListResult != null) && (!TextUtils.isEmpty(str)))
					try {
						JSONObject localJSONObject = new JSONObject(str);
						if ((localJSONObject.getString("status") != null)
								&& ("1".equalsIgnoreCase(localJSONObject
										.getString("status")))) {
							JSONArray ja = localJSONObject.getJSONArray("data");
							if(ja != null){
								ArrayList<PlaylistInfo> habt = new ArrayList<PlaylistInfo>();
								int length = ja.length();
								for (int i = 0; i < length; i++) {
									PlaylistInfo hact = new PlaylistInfo();
									JSONObject jobj = ja.getJSONObject(i);
									hact.setPlaylistId(jobj.getInt("cid"));
									hact.setTrackCount(jobj.getInt("sign"));
									hact.setCreateTime(jobj.getInt("cnum"));
									hact.setCoverUrl(jobj.getString("singer"));
									hact.setName(jobj.getString("cname"));
									hact.setDescription(DateUtils2.reformatDate(jobj.getString("mtime"),"yyyy-MM-dd"));
									hact.setCreator(jobj.getString("imgurl"));
									hact.setShareUrl(jobj.getString("description"));
									habt.add(hact);
								}
								paramItemListResult.setItems(habt);
								// Items and show type are set before the cache step, so a later
								// cache failure returns false while result still holds the items.
								paramItemListResult.setShowType(localJSONObject.getInt("showtype"));
								if(paramBoolean){
									String str2 = StoragePaths.recommendTopPath;
									try {
										// Makes sure the cache file exists, then rewrites it only
										// when its text differs from the new payload.
										FileUtils.createFile(str2, 0);
										byte[] arrayOfByte = FileUtils
												.readFile(str2);
										if (!str.equals(new String(
												arrayOfByte, "UTF-8")))
											FileUtils.writeFile(str2,
													paramArrayOfByte);
									} catch (Exception localException2) {
										FileUtils.writeFile(str2,
												(byte[]) null);
										return bool;
									}
								}
								bool = true;
							}
						}
					} catch (Exception localException1) {
						// A missing key or a bad JSON value clears the result's items and reports
						// false.
						paramItemListResult.setItems(null);
						localException1.printStackTrace();
					}
			}
			
		}
		return bool;
	}

	final void showLoading() {
		this.loadingBar.setVisibility(View.VISIBLE);
		this.refreshBar.setVisibility(View.INVISIBLE);
		this.listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Loads the chart without the network. Reads the cache file, or the bundled raw top resource
	 * when the cache is missing or empty. Returns true only if parsing yields at least one item;
	 * any read or parse error returns false.
	 */
	private boolean loadCachedTopList() {
		boolean hasData = false;
		byte[] buffer = FileUtils.readFile(StoragePaths.recommendTopPath);
		topListResult = new ItemListResult();
		if (buffer == null || buffer.length == 0) {
			InputStream is = activity.getResources().openRawResource(
					R.raw.top);
			try {
				buffer = FileUtils.readStream(is);
			} catch (IOException e) {
				return hasData;
			}
		}
		try {
			// The false flag keeps the bundled fallback from being copied into the cache file.
			parseTopList(topListResult, buffer, false);
			topItems = topListResult.getItems();
		} catch (Exception e) {
			topListResult.setItems(null);
			e.printStackTrace();
			return hasData;
		}
		if (topItems != null && topItems.size() > 0) {
			hasData = true;
		}
		return hasData;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.lable_top_view);
		listView = (ListView) findView(R.id.top_list); 
		loadingBar = (LinearLayout) findView(R.id.loading_bar);
		refreshBar = (LinearLayout) findView(R.id.refresh_bar);
		View refreshButton = refreshBar.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new RetryClickListener2(this));
		adapter = new RecommendAdapter(activity);
		adapter.setViewType(1);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		showLoading();
	}

	@Override
	protected final boolean isLoggedIn() {
		// Reports whether cached or bundled chart data gave at least one item.
		return loadCachedTopList();
	}

	@Override
	protected final void refreshData() {
		// Requests the chart with fixed command, category, page size and mix values, and passes
		// the reply through an ItemListResponseHandler into a local result object.
		try {
			Hashtable params = new Hashtable();
			params.put("cmd", 100);
			params.put("cid", 21);
			params.put("pagesize", 1000);
			params.put("mix", 1);
			ConfigRequest request = new ConfigRequest();
			ResponseHandler handler = new ItemListResponseHandler();
			ItemListResult result = new ItemListResult();
			request.setParams(params);
			RequestManager rm = RequestManager.getInstance();
			rm.prepare();
			rm.execute(request, handler);
			handler.onResult(result);
			// Statistic 1 is reported only if every call above returns without throwing; any
			// exception reports 0 instead.
			reportTopStat(1);
		} catch (Exception e) {
			reportTopStat(0);
		}
	}

	@Override
	protected final void onDataReady() {
		// topItems must already be loaded here, because it is handed to the adapter that initViews
		// created.
		adapter.addItems(topItems);
		listView.setAdapter(adapter);
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onDataFailed() {
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing until initViews has created the adapter.
	 */
	public final void refreshAdapter() {
		if(adapter != null){
			adapter.clearCache();
		}
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Offline taps only show a toast. A tap at adapter.getCount() lands on the row after the
		// last item and opens nothing unless the footer check lets it through. Every other row
		// reports the click and opens LableTopSingleActivity.
		if (!KugouApplicationHD.isOnlineMode()) {
			activity.showToast(R.string.offline_tips);
			return;
		} else if (position == adapter.getCount()) {
			if(footerView.findViewById(android.R.attr.theme).getVisibility() == View.VISIBLE){
				return;
			}
		} else {
			StatType.YUEKU_TAB_TOP.count ++;
			PlaylistInfo song = (PlaylistInfo) adapter.getItem(position);
			ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_MUSICRANKING, song.getName()));
			// Extras are read back through the getters that parseTopList filled. tagid comes from
			// cid, singer from singer, description from description, imageurl from imgurl and
			// mTitle from cname. path comes from getTag, which parseTopList does not set.
			activity.startActivity(new Intent(activity,
					LableTopSingleActivity.class)
					.putExtra("tagid", song.getPlaylistId())
					.putExtra("cmd", 101)
					.putExtra("parameter", "cid")
					.putExtra("path", song.getTag())
					.putExtra("singer", song.getCoverUrl())
					.putExtra("description", song.getShareUrl())
					.putExtra("imageurl", song.getCreator())
					.putExtra("start_activity_mode", 1).putExtra("istop", 1)
					.putExtra("mTitle", song.getName()));
		}
	}
}
