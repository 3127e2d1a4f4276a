/*
 * Shows singer categories in a grid. isLoggedIn parses the categories into singerTypeList from a
 * stored file, or from a raw resource when that file is empty or unreadable. onDataReady hands
 * that list to the adapter, so it must come after a successful isLoggedIn; onDataFailed shows the
 * refresh bar instead. refreshData asks the server for the categories and only reports whether
 * that worked.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zaltatro.playerHD.adapter.SingerTypeAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.ItemInfo;
import com.zaltatro.playerHD.account.ConfigRequest3;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SingerTypeTask;
import com.zaltatro.playerHD.account.SongListHolder;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.LibraryStatTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerTypePage extends MusicViewDelegate implements View.OnClickListener, AdapterView.OnItemClickListener {

	public SingerTypePage(BaseActivity baseActivity) {
		super(baseActivity);
	}

	View.OnClickListener itemClickListener = new SingerTypeClickListener(this);
	SingerTypeAdapter adapter;

	/**
	 * Queues a statistics record (22, i, 4) in the background. refreshData passes 1 when the
	 * server reply gave a list and 0 otherwise.
	 */
	private static void reportStat(int i) {
		CountTriple triple = new CountTriple();
		triple.setThird(4);
		triple.setSecond(i);
		triple.setFirst(22);
		BackgroundRunner.runInBackground(new LibraryStatTask(activity, triple));
	}

	/**
	 * Parses a category reply into ItemInfo entries, mapping classid to id, classname to title and
	 * imgurl to subtitle. Returns true only for status "1" with a data array. Other statuses, a
	 * null holder and null or empty input return false and leave the holder untouched, while a
	 * JSON error sets its songs to null.
	 */
	private static boolean parseSingerTypes(SongListHolder songlistholder, byte[] bytes) {
		boolean flag = false;
		if (bytes != null && bytes.length != 0) {
			String s = null;
			try {
				s = new String(bytes, "utf-8");
			} catch (UnsupportedEncodingException unsupportedencodingexception) {

				unsupportedencodingexception.printStackTrace();
				return false;
			}
			if (songlistholder != null && !TextUtils.isEmpty(s))
				try {
					JSONObject jsonobject0 = new JSONObject(s);
					boolean flag1 = jsonobject0.getString("status") != null;
					flag = false;
					if (flag1) {
						boolean flag2 = "1".equalsIgnoreCase(jsonobject0.getString("status"));
						flag = false;
						if (flag2) {
							JSONArray jsonarray = jsonobject0.getJSONArray("data");
							flag = false;
							if (jsonarray != null) {
								ArrayList arraylist = new ArrayList();
								int i = jsonarray.length();
								int j = 0;
								do {
									flag = false;
									if (j >= i)
										break;
									new ItemInfo();
									JSONObject jsonobject = jsonarray.getJSONObject(j);
									ItemInfo iteminfo = new ItemInfo();
									int k = jsonobject.getInt("classid");
									iteminfo.setId(k);
									String s1 = jsonobject.getString("classname");
									iteminfo.setTitle(s1);
									String s2 = jsonobject.getString("imgurl");
									iteminfo.setSubtitle(s2);
									arraylist.add(iteminfo);
									j++;
								} while (true);
								songlistholder.setSongs(arraylist);
								flag = true;
							}
						}
					}
				} catch (Exception exception) {
					songlistholder.setSongs(null);
					return false;
				}
			
		}
		

		return flag;
	}
	private LinearLayout loadingBar;
	private GridView gridView;
	/**
	 * Categories from the last successful isLoggedIn, passed to the adapter by onDataReady.
	 */
	private ArrayList singerTypeList;
	private LinearLayout refreshBar;
	/**
	 * Holder filled by isLoggedIn. refreshData uses a local holder of the same name, so it never
	 * changes this field.
	 */
	private SongListHolder singerTypeResult;

	final void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		gridView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.lable_singer_type_view);
		gridView = (GridView) findView(R.id.lable_singer_grid_view);
		gridView.setSelector(R.drawable.list_selector_transparence);
		refreshBar = (LinearLayout) findView(R.id.refresh_bar);
		loadingBar = (LinearLayout) findView(R.id.loading_bar);
		View view = refreshBar.findViewById(R.id.btn_refresh);
		// The adapter receives itemClickListener, a SingerTypeClickListener bound to this page,
		// for its cells.
		adapter = new SingerTypeAdapter(activity, itemClickListener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		view.setOnClickListener(new AdapterRefreshClickListener(this));

		// Called last, after loadingBar, refreshBar and gridView are set, since it uses all three.
		showLoadingBar();
	}

	/**
	 * Loads the categories and returns true only when parsing gives at least one. A read error, a
	 * parse failure or an empty list returns false.
	 */
	@Override
	protected final boolean isLoggedIn() {
		boolean flag = false;
		byte abyte0[];
		abyte0 = FileUtils.readFile(StoragePaths.recommendSingerPath);
		singerTypeResult = new SongListHolder();
		// A missing or empty stored file falls back to the bundled singertype resource.
		if (abyte0 == null || abyte0.length == 0) {
			InputStream inputstream = activity.getResources().openRawResource(R.raw.singertype);
			try {
				abyte0 = FileUtils.readStream(inputstream);
			} catch (IOException ioexception) {
				return false;
			}
		}
		try {
			boolean flag1 = parseSingerTypes(singerTypeResult, abyte0);

			if (flag1) {
				singerTypeList = singerTypeResult.getSongs();
				boolean flag2 = false;

				if (singerTypeList != null && singerTypeList.size() > 0) {
					flag2 = true;
				}
				if (flag2) {
					flag = true;
				}
			}
		} catch (Exception exception) {
			singerTypeResult.setSongs(null);
			exception.printStackTrace();
			return false;
		}
		
		return flag;
		
	}

	@Override
	protected final void refreshData() {
		// Sends cmd 100 and reads the reply through SingerTypeTask after execute, whether or not
		// execute threw. The result only picks the stat value; nothing here updates the grid.
		Hashtable hashtable = new Hashtable();
		hashtable.put("cmd", 100);
		ConfigRequest3 confighandler = new ConfigRequest3();
		ResponseHandler singerTypeTask = new SingerTypeTask();
		confighandler.setParams(hashtable);
		SongListHolder singerTypeResult = new SongListHolder();
		try {
			RequestManager requestmanager = RequestManager.getInstance();
			requestmanager.prepare();
			requestmanager.execute(confighandler, singerTypeTask);
		} catch (Exception exception) {
		}
		singerTypeTask.onResult(singerTypeResult);
		if (singerTypeResult.getSongs() != null) {
			reportStat(1);
		} else {
			reportStat(0);
		}
	}

	@Override
	protected final void onDataReady() {
		adapter.addTypes(singerTypeList);
		adapter.notifyDataSetChanged();
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		gridView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onDataFailed() {
		// Leaves the grid hidden and offers the refresh bar, whose button initViews wires to
		// AdapterRefreshClickListener.
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onClick(View paramView) {
		// Opens search with start_activity_mode 1, the same mode the playlist pages are opened
		// with.
		activity.startActivity(new Intent(activity, SingerSearchActivity.class) // 去歌手搜索页
				.putExtra("start_activity_mode", 1));
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		// Only marks the tapped cell as selected in the adapter.
		adapter.selectItem(i);
	}


}
