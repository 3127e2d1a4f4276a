package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.DownloadManagerTest;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.NavigationType;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The online jobs reached from the main screen by taps and keys, against the server replacement: the
 * recommend tab's banners, the built-in lists of a first start, the recommend and market screens of the
 * menu, the download folder of the settings, and a resumed download in the download manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
public class OnlineJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaActivity media;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.get();
        // A fresh start: the app's singletons hold an earlier test's application.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ServerConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        KugouApplicationHD.isExiting = false;
        // As in LaunchTest: the main screen's embedded screens launch through ActivityThread.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(StoragePaths.externalStorage, 100000, 50000, 50000);
        bind(KugouPlaybackService.class, Robolectric.buildService(KugouPlaybackService.class).create().get());
        bind(KugouBackgroundService.class, Robolectric.buildService(KugouBackgroundService.class).create().get());
        ServiceBridge.bindPlaybackService(app);
        media = Robolectric.buildActivity(MediaActivity.class, new Intent(app, MediaActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    private void bind(Class<?> type, android.app.Service service) {
        ComponentName name = new ComponentName(app, type);
        Intent intent = new Intent().setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    /** The shown views under the view, depth first. */
    private static void shown(View view, List<View> into) {
        if (view.isShown()) {
            into.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static TextView text(View root, String text) {
        List<View> views = new ArrayList<View>();
        shown(root, views);
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    private boolean showing(Class<?> screen) {
        List<View> views = new ArrayList<View>();
        shown(media.getWindow().getDecorView(), views);
        return views.stream().anyMatch(v -> screen.isInstance(v.getContext()));
    }

    /**
     * Taps the shown text once it shows: the view on its way up to the list row that listens for clicks,
     * else the row by an item click, else its parent by a touch (the navigation's items).
     */
    private static void tap(View root, String label) throws InterruptedException {
        OnlineScreensTest.waitFor(label, () -> text(root, label) != null);
        View view = text(root, label);
        for (View up = view; up.getParent() instanceof View; up = (View) up.getParent()) {
            if (up.hasOnClickListeners()) {
                up.performClick();
                break;
            } else if (up.getParent() instanceof ExpandableListView
                    || up.getParent() instanceof AdapterView && ((AdapterView<?>) up.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) up.getParent();
                int position = list.getPositionForView(up);
                list.performItemClick(up, position, list.getItemIdAtPosition(position));
                break;
            } else if (!(up.getParent().getParent() instanceof View)) {
                for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
                    MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
                    ((View) view.getParent()).dispatchTouchEvent(event);
                    event.recycle();
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void tap(String label) throws InterruptedException {
        tap(media.getWindow().getDecorView(), label);
    }

    private void tap(NavigationType item) throws InterruptedException {
        tap(media.getString(item.getTitleRes()));
    }

    /** The menu key, then a tap on the menu's item. */
    private void menu(int label) throws InterruptedException {
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.getWindow().getDecorView(), media.getString(label));
    }

    /** Music library: the banners come with the first page; the tick moves them on, a tap opens the banner's playlist. */
    @Test
    public void bannersShowTickAndOpenTheirPlaylist() throws Exception {
        tap(NavigationType.TYPE_NET_MEDIA);
        List<View> views = new ArrayList<View>();
        OnlineScreensTest.waitFor("the banners", () -> {
            views.clear();
            shown(media.getWindow().getDecorView(), views);
            return views.stream().anyMatch(v -> v instanceof Gallery && ((Gallery) v).getChildCount() > 0);
        });
        Gallery banners = (Gallery) views.stream().filter(v -> v instanceof Gallery).findFirst().get();
        assertEquals(4, banners.getCount());
        assertEquals(0, banners.getSelectedItemPosition());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, banners.getSelectedItemPosition());
        // The second banner: the playlist 雨天听的歌.
        banners.getSelectedView().findViewById(R.id.banner_image).performClick();
        OnlineScreensTest.waitFor("the banner's playlist", () -> showing(LableRecommendSingleActivity.class)
                && text(media.getWindow().getDecorView(), "Echo Lane - Quiet Harbor") != null);
        assertTrue(text(media.getWindow().getDecorView(), "林晓雨 - 小雨") != null);
    }

    /** A first start: no lists cached yet, so the built-in ones show. */
    private void firstStart() {
        for (String cache : new String[] { StoragePaths.recommendTopPath, StoragePaths.recommendClassTagPath,
                StoragePaths.recommendSingerPath, StoragePaths.searchPath }) {
            new File(cache).delete();
        }
    }

    /** On a first start, the built-in top lists and hot words open the server's songs. */
    @Test
    public void builtInTopListsAndHotWordsOpenServerSongs() throws Exception {
        firstStart();
        View root = media.getWindow().getDecorView();
        tap(NavigationType.TYPE_NET_MEDIA);
        tap(media.getString(R.string.net_media_tab_sub_top));
        tap("热歌榜");
        OnlineScreensTest.waitFor("the top list's songs", () -> text(root, "陈默 - 夜行列车") != null);
        tap(NavigationType.TYPE_SEARCH);
        tap("夜行列车");
        OnlineScreensTest.waitFor("the hot word's songs", () -> text(root, "陈默 - 夜行列车") != null);
    }

    /** The shown images of that id that hold a picture of that width, not the placeholder. */
    private static long pictures(View root, int id, int width) {
        List<View> views = new ArrayList<View>();
        shown(root, views);
        return views.stream().filter(v -> v.getId() == id && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == width).count();
    }

    /** Robolectric's TabHost and TabActivity only record their tabs: these let the real ones start a tab's screen. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends LaunchTest.EmbeddedActivityShadow {
    }

    /**
     * On a first start, the built-in class tags and singer classes open the server's tag and singers; the
     * tag's albums show their covers and the singer classes their pictures, from the server.
     */
    @Test
    @Config(shadows = { RealTabHost.class, RealTabSpec.class, RealTabActivity.class })
    public void builtInClassTagsAndSingerClassesOpenServerLists() throws Exception {
        firstStart();
        View root = media.getWindow().getDecorView();
        tap(NavigationType.TYPE_NET_MEDIA);
        tap(media.getString(R.string.net_media_tab_sub_class));
        tap("华语流行");
        // The tag's screen asks the server for the songs of the tag of that name.
        List<View> views = new ArrayList<View>();
        OnlineScreensTest.waitFor("the tag's screen", () -> showing(ClassTagTabActivity.class));
        shown(root, views);
        Activity tag = (Activity) views.stream().filter(v -> v.getContext() instanceof ClassTagTabActivity).findFirst().get().getContext();
        assertEquals(2, tag.getIntent().getIntExtra("tagid", 0));
        text(root, "专辑").performClick();
        // 华语流行 holds three albums: 雨季, 城市回声 and 纸船航行.
        OnlineScreensTest.waitFor("the album covers", () -> pictures(root, R.id.icon, 150) == 3);
        tap(NavigationType.TYPE_SINGER_CLASSIFICATION);
        OnlineScreensTest.waitFor("the singer class pictures", () -> pictures(root, R.id.singer_type_img, 150) == 4);
        tap("华语女歌手");
        OnlineScreensTest.waitFor("the class's singers", () -> text(root, "林晓雨") != null);
        assertEquals(null, text(root, "陈默"));
    }

    /**
     * The menu's 音乐推荐 lists the server's categories: its apps entry lists the server's apps with their icons, its
     * rankings the server's lists; the menu's 精品应用 opens the config's market page.
     */
    @Test
    public void menuOpensRecommendAndMarket() throws Exception {
        View root = media.getWindow().getDecorView();
        menu(R.string.pop_menu_recommend);
        tap("应用推荐");
        OnlineScreensTest.waitFor("the apps", () -> showing(ThirdAppListActivity.class) && text(root, "天气") != null);
        OnlineScreensTest.waitFor("the app icons", () -> pictures(root, R.id.common_icon, 150) == 2);
        assertEquals(2, new File(StoragePaths.appsImagesDir).list().length);
        assertEquals(null, text(root, media.getString(R.string.loading)));
        menu(R.string.pop_menu_recommend);
        tap("排行榜");
        OnlineScreensTest.waitFor("the rankings", () -> showing(NetBillListActivity.class) && text(root, "热歌榜") != null);
        menu(R.string.navigation_app);
        List<View> views = new ArrayList<View>();
        OnlineScreensTest.waitFor("the market", () -> showing(MarketActivity.class));
        shown(root, views);
        WebView page = (WebView) views.stream().filter(v -> v instanceof WebView).findFirst().get();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .startsWith("http://mobilecdn.player.example/new/app/market/index.php?clientver="));
    }

    /** The settings' 下载目录: a folder made and confirmed there is where the downloads land. */
    @Test
    public void chosenDownloadFolderTakesDownloads() throws Exception {
        new File(StoragePaths.downloadDir).mkdirs();
        menu(R.string.pop_menu_setting);
        Activity settings = Robolectric.buildActivity(DialogSettingActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();
        tap(settings.getWindow().getDecorView(), media.getString(R.string.title_custom_download_path));
        CustomDownloadedPathActivity chooser = Robolectric.buildActivity(CustomDownloadedPathActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.add_new_folder).performClick();
        String name = "chosen" + System.nanoTime();
        chooser.folderNameEdit.setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
        chooser.findViewById(R.id.custom_download_path_ok).performClick();
        assertTrue(chooser.isFinishing());

        KGSong song = DownloadManagerTest.downloadCatalogueSong();
        String key = DownloadManager.buildTaskKey(song.getHash(), "mp3");
        OnlineScreensTest.waitFor("the download", () -> KGDBOperation.hasSong(app, song.getHash(), "mp3"));
        File file = new File(KGDBOperation.getDownloadByKey(app, key).getFilePath());
        assertEquals(new File(StoragePaths.downloadDir + name, "林晓雨 - 小雨.mp3"), file);
        assertTrue(file.isFile());
    }

    /**
     * A download broken off part way (the server drops the connection mid-body, on the try and its retry),
     * resumed by a tap in the download manager, moves from 下载中 to 已下载 once its file lands.
     */
    @Test
    public void resumedDownloadMovesToDownloaded() throws Exception {
        KGSong song = new KGSong();
        song.setDisplayName("陈默 - 城市回声");
        song.setHash(new Md5Util().getMd5("陈默 - 城市回声"));
        song.setType(1);
        String key = DownloadManager.buildTaskKey(song.getHash(), "mp3");
        ServerReplacement.get().dropAudioAfter(100000);
        try {
            DownloadManager.getInstance().downloadSongWithQuality(song, StoragePaths.downloadDir, AudioQuality.QUALITY_HIGH, false);
            OnlineScreensTest.waitFor("the download to break off", () -> !ServiceBridge.isRunning(key));
        } finally {
            ServerReplacement.get().dropAudioAfter(-1);
        }
        assertEquals(4, KGDBOperation.getDownloadByKey(app, key).getState());

        View root = media.getWindow().getDecorView();
        tap(NavigationType.TYPE_DOWNLOAD_MANAGEMENT);
        OnlineScreensTest.waitFor("the unfinished download", () -> text(root, "下载中(1)") != null && text(root, "已下载(0)") != null);
        tap("陈默 - 城市回声");
        OnlineScreensTest.waitFor("the finished download", () -> text(root, "下载中(0)") != null && text(root, "已下载(1)") != null);
        assertEquals(1723L * 417, new File(StoragePaths.downloadDir, "陈默 - 城市回声.mp3").length());
    }
}
