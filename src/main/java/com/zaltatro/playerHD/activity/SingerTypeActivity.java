/*
 * Shows a grid of singer categories and switches it between a loading panel, a refresh panel and
 * the grid. onCreate builds the views, shows the loading bar and queues message 1 on a handler
 * bound to the worker looper. Category data arrives as JSON, which parseSingerTypes turns into
 * ItemInfo entries in a SongListHolder. loadCachedSingerTypes feeds it the cached file, or the
 * bundled raw resource when that is empty, and leaves the list in singerTypes for showSingerTypes
 * to hand to the adapter. fetchSingerTypes sends a request with cmd 100 and reports its outcome
 * through a background statistics task.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zaltatro.playerHDyy.R;
import com.zaltatro.playerHD.adapter.SingerTypeAdapter;
import com.zaltatro.playerHD.account.ConfigRequest3;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SingerTypeTask;
import com.zaltatro.playerHD.account.SongListHolder;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.ItemInfo;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.statistics.LibraryStatTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * 歌手分类信息
	 */
	private SongListHolder singerTypeResult;
	
	/**
	 * Category list last parsed by loadCachedSingerTypes; showSingerTypes passes it to the
	 * adapter, so it must be set before that call.
	 */
	ArrayList singerTypes;
	
	SingerTypeLoadHandler messageHandler;
	
	SingerTypeAdapter adapter;
	
	LinearLayout refreshBar;
	LinearLayout loadingBar;
	GridView gridView;
	
	View.OnClickListener refreshClickListener = new SingerTypeClickListener2(this);
	
	/**
	 * Returns true only when the bytes decode as UTF-8 to a JSON object whose status is "1" (any
	 * case) and whose data array parses fully. Each element's classid, classname and imgurl become
	 * the id, title and subtitle of an ItemInfo, and the whole list replaces the holder's songs.
	 * Any parse failure sets the holder's list to null. With isSaveFile set, the raw bytes are
	 * also written to the cache path, but only when they differ from what is stored there.
	 */
	public static boolean parseSingerTypes(SongListHolder singerTypeResult, byte[] data, boolean isSaveFile) {
		if (data == null || data.length == 0) return false;
		
		String str = null;
		try {
			str = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		if (singerTypeResult == null || TextUtils.isEmpty(str)) return false;
		
		try {
			JSONObject json = new JSONObject(str);
			if (json.getString("status") == null) return false;
			if (!"1".equalsIgnoreCase(json.getString("status"))) return false;
			JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray == null) return false;
			
			ArrayList list = new ArrayList();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				ItemInfo item = new ItemInfo();
				JSONObject object = jsonArray.getJSONObject(i);
				
				item = new ItemInfo();
				item.setId(object.getInt("classid"));
				item.setTitle(object.getString("classname"));
				item.setSubtitle(object.getString("imgurl"));
				
				list.add(item);
			}
			
			singerTypeResult.setSongs(list);
			
			if (isSaveFile) {
				String path = StoragePaths.recommendSingerPath;
				try {
					FileUtils.createFile(path,0);
					byte[] oldData = FileUtils.readFile(path);
					
					// Comparing with the stored text skips the rewrite when the content is
					// unchanged.
					if (!str.equals(new String(oldData,"UTF-8")))
						FileUtils.writeFile(path, data);
				} catch (Exception e) {
					// If creating, reading or comparing the cache fails, the file is written with
					// null and the call returns false, even though the holder was already filled.
					FileUtils.writeFile(path, (byte[]) null);
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			singerTypeResult.setSongs(null);
			return false;
		}
	}
	
	private final int modeOne = 2;
	private final int modeTwo = 3;
	
	/**
	 * Returns true only when a non-empty list was parsed; the cache is not rewritten here because
	 * isSaveFile is false.
	 */
	protected final boolean loadCachedSingerTypes() {
		byte[] data = FileUtils.readFile(StoragePaths.recommendSingerPath);
		
		singerTypeResult = new SongListHolder();
		// A missing or empty cache falls back to the singertype raw resource.
		if (data == null || data.length == 0) {
			InputStream is = getResources().openRawResource(R.raw.singertype);
			try {
				data = FileUtils.readStream(is);
			} catch (IOException e) {
				return false;
			}
		}
		try {
			if (!parseSingerTypes(singerTypeResult, data, false)) return false;
			singerTypes = singerTypeResult.getSongs();
		} catch (Exception e) {
			singerTypeResult.setSongs(null);
			e.printStackTrace();
			return false;
		}

		if (singerTypes != null && singerTypes.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * Request errors are swallowed, so the statistics report below always runs: it sends 1 when
	 * the handler left a non-null list in the holder, otherwise 0.
	 */
	protected final void fetchSingerTypes() {
		Hashtable params = new Hashtable();
		params.put("cmd", Integer.valueOf(100));
		ConfigRequest3 request = new ConfigRequest3();
		ResponseHandler handler = new SingerTypeTask();
		request.setParams(params);
		SongListHolder songListHolder = new SongListHolder();
		try {
			RequestManager reqManager = RequestManager.getInstance();
			reqManager.prepare();
			reqManager.execute(request, handler);
		} catch (Exception e) {
			// ignore
		}
		handler.onResult(songListHolder);

		if (songListHolder.getSongs() != null)
			requestSingerClass(1);
		else 
			requestSingerClass(0);
	}
	
	/**
	 * 1 成功  0 失败
	 * @param modeID
	 */
	private void requestSingerClass(int modeID){
		// Only the second counter varies, carrying modeID; the task runs off the UI thread.
		CountTriple cc=new CountTriple();
		cc.setThird(4);
		cc.setSecond(modeID);
		cc.setFirst(0x16);
		BackgroundRunner.runInBackground(new LibraryStatTask(SingerTypeActivity.this,cc));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.getType(position);
	}
	
	@Override
	public void onClick(View v) {
		// Mode 1 is the value that SingleStackActivity.startActivity treats as opening a new page
		// on a screen's stack.
		startActivity(new Intent(this, SingerSearchActivity.class).putExtra("start_activity_mode", 1));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_singer_type_activity);
		
		this.messageHandler = new SingerTypeLoadHandler(this, getWorkerLooper());
		
		gridView = (GridView)findViewById(R.id.lable_singer_grid_view);
		gridView.setSelector(R.drawable.list_selector_transparence);
		
		refreshBar = (LinearLayout)findViewById(R.id.refresh_bar);
		loadingBar = (LinearLayout)findViewById(R.id.loading_bar);
		
		adapter = new SingerTypeAdapter(this, refreshClickListener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new SingerTypeRetryListener(this));
		
		showLoadingState();
		// Removing any queued message 1 first keeps at most one load request pending.
		messageHandler.removeMessages(1);
		messageHandler.sendEmptyMessage(1);
	}
	
	/**
	 * Each of the three state methods leaves exactly one of loading bar, refresh bar and grid
	 * visible.
	 */
	final void showLoadingState() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		gridView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示已加载的歌手分类
	 */
	final void showSingerTypes() {
		adapter.addTypes(singerTypes);
		adapter.notifyDataSetChanged();
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		gridView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载失败时显示刷新按钮
	 */
	final void showRefreshState() {
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.INVISIBLE);
	}
	
	Handler handler = new SingerTypeHandler(this);
}
