/*
 * Shows a singer's profile as the header of a list, with a WebView below loading a microblog page
 * for that singer. onCreate finds the header views and shows the loading indicators with the
 * introduction hidden. It then puts a cached photo in place if SingerImageLoader has one and
 * builds the page URL from the server config plus the encoded formatted name. Background loading
 * runs through SingerInfosDataHandler on the worker looper: a whatLoadStart message starts it, and
 * sendLoadDone posts whatLoadDone. reportStatistics queues a counter task through
 * BackgroundRunner.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.playerHD.account.SingerService;
import com.zaltatro.playerHD.adapter.WeiboInfoAdapter;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.utils.SingerImageLoader;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.playerHDyy.R;

public class SingerInfosActivity extends BaseListActivity {

    Singer singer;
    ImageView singerImage;
    TextView singerIntroView;
    private TextView singerNameView;
    private TextView weiboNameView;
    View headerLoadingBar;
    View listLoadingBar;
    ImageView noWeiboImage;
    TextView noWeiboView;

    // 中间listview显示的loading view
    View loadingView;
    private WeiboInfoAdapter weiboAdapter;

    private View headerView;

    private LinearLayout headInfoLayout;

    private WebView webView;

    private String weiboUrl;

    SingerService singerService = new SingerService();

    SingerInfosDataHandler dataHandler;
    /**
     * The message codes for dataHandler are 1 to start and 2 for done. The weibo codes below reuse
     * the values 1 to 5.
     */
    private final int whatLoadStart = 1;
    private final int whatLoadDone = 2;

    private final int whatNoWeibo = 1;
    private final int whatWeiboError = 2;
    private final int whatWeiboEmpty = 3;
    private final int whatWeiboRefresh = 4;
    private final int whatWeiboDone = 5;

    Handler handler = new SingerInfosHandler(this);

    /**
     * Records a CountTriple with first set to 22, second set to the caller's value and third set
     * to 7. It matches the singer list's record except that one uses 6 for third.
     */
    static void reportStatistics(SingerInfosActivity activity, int value) {
        CountTriple info = new CountTriple();
        info.setThird(7);
        info.setSecond(value);
        info.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(activity, info));
    }

    /**
     * Posts code 2 to the worker handler. dataHandler is created in onCreate, so calling this
     * earlier throws.
     */
    static void sendLoadDone(SingerInfosActivity activity) {
        activity.dataHandler.sendEmptyMessage(activity.whatLoadDone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_info_activity);
        // The header is inflated without a parent. Its views are therefore found through
        // headerView, not the activity, and it joins the list through addHeaderView below.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.singer_info_activity_header, null);
        singerImage = (ImageView) headerView.findViewById(R.id.singer_image);
        singerNameView = (TextView) headerView.findViewById(R.id.singer_name);
        singerIntroView = (TextView) headerView
                .findViewById(R.id.singer_introduce);
        headerLoadingBar = headerView.findViewById(R.id.header_loading_bar);
        weiboNameView = (TextView) headerView
                .findViewById(R.id.singer_name_weibo);
        headInfoLayout = (LinearLayout) headerView.findViewById(R.id.head_info);
        headInfoLayout.setOnClickListener(new SingerInfosClickListener(this));

        listLoadingBar = findViewById(R.id.list_loading_bar);
        noWeiboImage = (ImageView) findViewById(R.id.no_weibo_image);
        noWeiboView = (TextView) findViewById(R.id.no_weibo);

        loadingView = findViewById(R.id.loading_view);

        singer = (Singer) getIntent().getParcelableExtra("singer");
        // singer and dataHandler must both be set before whatLoadStart is sent at the end of
        // onCreate.
        dataHandler = new SingerInfosDataHandler(this, getWorkerLooper());

        singerNameView.setText(singer.getName());
        weiboNameView.setText(singer.getName() + "的微博");
        // In the initial state the loading indicators are visible, the introduction is hidden and
        // both no-weibo notices are gone.
        headerLoadingBar.setVisibility(View.VISIBLE);
        singerIntroView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        listLoadingBar.setVisibility(View.VISIBLE);
        noWeiboImage.setVisibility(View.GONE);
        noWeiboView.setVisibility(View.GONE);
        SingerImageLoader imagerLoader = new SingerImageLoader(this);
        // If a cached image exists it is shown at once. If the call returns null, the image view
        // stays as inflated.
        Bitmap cacheImage = imagerLoader.loadCachedImage(singer
                .getFormattedName(), new SingerInfosImageCallback(this));
        if (cacheImage != null) {
            singerImage.setImageBitmap(cacheImage);
        }

        weiboAdapter = new WeiboInfoAdapter(this);
        // The header is added before setAdapter, because ListView on older Android versions
        // rejects addHeaderView once an adapter is set.
        getListView().addHeaderView(headerView);
        getListView().setAdapter(weiboAdapter);
        // Called right after the adapter is attached, so the list height is sized to the adapter's
        // current contents.
        updateListHeight(weiboAdapter);

        webView = (WebView) findViewById(R.id.app_wv);

        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript is on, text defaults to UTF-8 and caching is off, so each visit fetches the
        // page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The URL is built as the configured base, then "/?singername=", then the formatted name
        // encoded as UTF-8. Both the name and the URL are logged.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServerConfig.getInstance().getWeiboUrl());
        urlBuilder.append("/?singername=");
        urlBuilder.append(UrlUtils.encode(singer.getFormattedName(), "UTF-8"));
        android.util.Log.i("歌手名", singer.getFormattedName());
        android.util.Log.i("微博", urlBuilder.toString());
        weiboUrl = urlBuilder.toString();
        webView.loadUrl(weiboUrl);
        webView.setVisibility(View.VISIBLE);
        // Sent last so the worker starts only after the views, adapter, singer and web page are
        // all set up.
        dataHandler.sendEmptyMessage(whatLoadStart);

    }

}
