/*
 * Hosts the app market as a WebView page and holds the shared state its JavaScript bridge and
 * listeners use. onCreate computes the theme colours, creates the progress map and wires the
 * WebView clients and the "android" bridge. It then loads the market url built from app version,
 * vendor, channel, device id and colours. Download progress lives in progressMap (url to percent):
 * the bridge seeds and removes entries, and notifyProgress2 pushes the whole map to the page,
 * reposting the refresh message every 200 ms while entries remain. Tips are posted to handler as
 * message 3 rather than shown by the caller.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.SkinSettings;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketActivity extends BaseCommonTitleBarActivity {
	/**
	 * Colours are "#RRGGBB" strings, or "" for an unusable custom colour, set by applyThemeColors.
	 * onCreate embeds them in the page url, and the bridge returns them to the page.
	 */
	String largeTextColor;
	String mediumTextColor;
	String smallTextColor;
	String titleBarColor;
	String indicatorColor;
	/**
	 * Set by the bridge's setBrowser. browserName also titles the confirmation dialog and names
	 * the file startBrowserDownload saves.
	 */
	String[] browserPackages;
	String browserName;
	String browserUrl;
	String pageUrl;
	String pendingUrl;
	LinearLayout refreshBar;
	WebView webView;
	/**
	 * refreshMessage and toastMessage are handler message codes, and browserDialogId is a dialog
	 * id. downloadedState is the stored state of a finished download; the bridge uses 1 and 5 as
	 * literals with the same meaning.
	 */
	private final int refreshMessage = 1;
	private final int browserDialogId = 2;
	private final int toastMessage = 3;
	private final int unusedMessage = 4;
	private final int downloadedState = 5;
	Handler handler = new MarketHandler(this);
	DownloadTaskListener downloadListener = new MarketDownloadListener(this);
	/**
	 * Maps url to an Integer percent. Every access shown goes through methods synchronized on the
	 * activity.
	 */
	HashMap progressMap;

	// Static helpers used by the JavaScript bridge and the listener classes.
	static void showTip(MarketActivity activity, int resId) {
		// Sends message 3 with the string resource id in arg1, so the tip is handled on the
		// handler's thread instead of the caller's.
		activity.handler.obtainMessage(activity.toastMessage, resId, 0).sendToTarget();
	}

	static void putProgress(MarketActivity activity, String url, int progress) {
		activity.putProgressIfAbsent(url, progress);
	}

	// True when a finished download for this url is stored and its file still exists.
	static boolean isDownloaded(MarketActivity activity, String url) {
		String[] whereArgs = { url, String.valueOf(activity.downloadedState) };
		List downloadTasks = KGDBOperation.queryDownloads(activity.getBaseContext(), "key = ? AND state = ? ", whereArgs);
		boolean exists;
		if ((downloadTasks != null) && (downloadTasks.size() > 0)) {
			// Only the first matching record's file is checked.
			String destination = ((DownloadTask) downloadTasks.get(0)).getFilePath();
			exists = new File(destination).exists();
		} else {
			exists = false;
		}
		return exists;
	}

	static String apkSuffix() {
		return ".apk";
	}

	/**
	 * INVISIBLE keeps the WebView's layout space, and showWebView reverses this swap.
	 */
	static void showRefreshBar(MarketActivity activity) {
		activity.refreshBar.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.INVISIBLE);
	}

	static void startBrowserDownload(MarketActivity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			// An empty url does nothing. Otherwise the file name comes from browserName, and
			// DownloadDialogActivity receives the source url and the target path.
			String fileName = StringUtil.toFileName(activity.browserName) + ".apk";
			String filePath = StoragePaths.marketDir + fileName;
			Intent intent = new Intent();
			intent.setClass(activity.getBaseContext(), DownloadDialogActivity.class);
			intent.putExtra("resUrl", url);
			intent.putExtra("filePath", filePath);
			intent.putExtra("classId", 2);
			intent.putExtra("start_activity_mode", 0);
			activity.startActivity(intent);
		}
	}

	/**
	 * Adds only when the url is absent, so reseeding never resets a tracked value.
	 */
	private synchronized void putProgressIfAbsent(String url, int progress) {
		if (!progressMap.containsKey(url)) {
			progressMap.put(url, new Integer(progress));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case browserDialogId:
			// The dialog is built on the parent activity's context, and its message names
			// browserName as setBrowser stored it.
			dialog = new AlertDialogBuilder(getParent()).setTitle(browserName)
					.setMessage(getString(R.string.recomment_browser_confirm, browserName))
					.setIcon(R.drawable.ic_dialog)
					.setPositiveButton(getString(R.string.dialog_ok), new MarketUpdateDialogListener(this))
					.setNegativeButton(getString(R.string.dialog_cancel), new MarketRetryDialogListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Pending refresh messages are dropped along with the WebView.
		webView.clearCache(true);
		webView.destroy();
		handler.removeMessages(refreshMessage);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void openInBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	protected final boolean showsMenuButton() {
		return false;
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
		// Recomputes the colours, then calls the page's notifySkinChanged; from then on the bridge
		// getters return the new values.
		applyThemeColors();
		webView.loadUrl("javascript:notifySkinChanged()");
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.website_activity);
		setTitleText(R.string.navigation_app);
		// Must run before the url is built, because the colour fields it sets are read below.
		applyThemeColors();
		progressMap = new HashMap();
		webView = (WebView) findViewById(R.id.app_wv);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MarketWebViewClient(this));
		webView.setWebChromeClient(new MarketChromeClient(this, this));
		webView.addJavascriptInterface(new MarketActivity$AndroidMethodProvider(this), "android");
		int clientvaerInt = AppUtils.getAppVersionCode(this);
		String oem = AppUtils.getOem(this);
		String channel = ChannelUtils2.getChannel(this);
		String imei = StringUtil.imeiToBigInteger(AppUtils.getDeviceId2(this));
		String marketUrl = ServerConfig.getInstance().getMarketUrl();
		String clientver = "clientver=" + clientvaerInt;
		String oemString = "&oem=" + oem;
		String channelString = "&channel=" + channel;
		String imeiString = "&imei=" + imei;
		// The order is title bar, indicator, large, medium, small, with '#' stripped. With the
		// default colours and background index 0, the value is
		// "ffffff,72AAD6,000000,666666,666666".
		String colorcodes = titleBarColor.replace("#", "") + ",";
		colorcodes = colorcodes + indicatorColor.replace("#", "") + ",";
		colorcodes = colorcodes + largeTextColor.replace("#", "") + ",";
		colorcodes = colorcodes + mediumTextColor.replace("#", "") + ",";
		colorcodes = colorcodes + smallTextColor.replace("#", "");
		String skinvalueString = "&skinvalue=" + colorcodes;
		pageUrl = marketUrl + "?" + clientver + oemString + channelString + imeiString + skinvalueString;
		webView.loadUrl(pageUrl);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		View refreshButton = refreshBar.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new MarketRefreshClickListener(this));
		// Starts with the page visible and the refresh bar hidden.
		showWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back walks the WebView's history first, and falls through to the superclass only when
		// there is none.
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	final void showWebView() {
		refreshBar.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.VISIBLE);
	}

	final synchronized void removeProgress(String url) {
		progressMap.remove(url);
	}

	/**
	 * Sends every tracked url with its percent to the page's notifyProgress. An entry at 100 is
	 * reported one last time and then removed. Once the map is empty the method stops reposting,
	 * so the 200 ms cycle ends.
	 */
	final synchronized void notifyProgress2() {
		boolean empty = progressMap.isEmpty();
		if (!empty) {
			JSONArray jarray = new JSONArray();
			Set keys = progressMap.keySet();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				// An entry that throws is skipped, and the rest are still sent.
				try {
					String url = (String) iterator.next();
					Integer progress = (Integer) progressMap.get(url);
					int i = progress.intValue();
					if (i == 100) {
						iterator.remove();
					}
					JSONObject jobject = new JSONObject();
					jobject.put("url", url);
					jobject.put("progress", i);
					jarray.put(jobject);
				} catch (Exception exception) {
				}
			}

			String json = jarray.toString();
			json = json.replace("\\", "");
			webView.loadUrl("javascript:notifyProgress('" + json + "')");
			handler.sendEmptyMessageDelayed(refreshMessage, 200);
		}
	}

	/**
	 * Text and title bar colours are fixed; only the indicator depends on the skin.
	 */
	private void applyThemeColors() {
		String color1 = "#000000";
		largeTextColor = color1;
		color1 = "#666666";
		mediumTextColor = color1;
		color1 = "#666666";
		smallTextColor = color1;
		color1 = "#ffffff";
		titleBarColor = color1;
		boolean isCustomColor = SkinDrawables.isCustomColor(this);
		if (isCustomColor) {
			SkinManager skinManager = SkinManager.getInstance(this);
			skinManager.refresh();
			String color = "";
			// isCustomColor is read again after SkinManager.refresh(), and this second answer
			// picks between the custom colour and the palette entry.
			isCustomColor = SkinDrawables.isCustomColor(this);
			Resources resource;
			if (isCustomColor) {
				color = SkinDrawables.getCustomColor(this);
			} else {
				int index = SkinDrawables.getColorIdIndex(this);
				// An index outside skinColorIds falls back to entry 0.
				if ((index >= 0) && (index < KugouApplicationHD.skinColorIds.length)) {
					Resources resources = getResources();
					int id = KugouApplicationHD.skinColorIds[index];
					color = resources.getString(id);
				} else {
					resource = getResources();
					int id = KugouApplicationHD.skinColorIds[0];
					color = resource.getString(id);
				}
			}
			boolean isEmpty = TextUtils.isEmpty(color);
			if (!isEmpty) {
				// Only colours written with '#' are reduced. One shorter than 9 characters, such
				// as "#3366CC", becomes "", while a value without '#' is used unchanged.
				boolean startWith = color.startsWith("#");
				if (startWith) {
					int length = color.length();
					// "#AARRGGBB" is reduced to "#RRGGBB"
					if (length >= 9) {
						color = color.substring(3, 9);
						color = "#" + color;
					} else {
						color = "";
					}
				}
			} else {
				color = "";
			}
			indicatorColor = color;
		} else {
			SkinSettings skinSettings = SkinSettings.getInstance(this);
			int index = skinSettings.getInt(R.string.st_bg_id_index_key);
			// Without a custom colour the indicator follows the background index: 0 and 1 have
			// their own colours, and any other index uses #2A2A2A.
			if (index == 0) {
				color1 = "#72AAD6";
			} else if (index == 1) {
				color1 = "#DB778F";
			} else {
				color1 = "#2A2A2A";
			}
			indicatorColor = color1;
		}
	}

}
