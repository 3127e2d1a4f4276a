package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.widget.ScrollLayout;
import com.zaltatro.playerHDyy.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each online screen's main activity, started from the manifest, fills its list from the server
 * replacement; its worker threads run for real and the main looper is run until the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {

    @Before
    public void setUp() throws Exception {
        ServerReplacement.get();
    }

    /** Runs the main looper while the screen's worker threads work, until done holds (at most 20 s). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts of every row the list's adapter gives it, when the list is on screen. */
    private static List<String> shown(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; list.isShown() && adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /** With no channels stored yet the radio screen offers a refresh; a tap loads the server's channels. */
    @Test
    public void netMainShowsServerChannels() throws Exception {
        NetMainActivity activity = Robolectric.buildActivity(NetMainActivity.class).setup().get();
        View refreshBar = activity.findViewById(R.id.refresh_bar);
        waitFor("the refresh bar", () -> refreshBar.getVisibility() == View.VISIBLE);
        refreshBar.findViewById(R.id.btn_refresh).performClick();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.list);
        waitFor("the channels", () -> shown(grid).contains("夜色电台"));
        assertTrue(shown(grid).containsAll(Arrays.asList("轻松时光", "夜色电台", "华语新声")));
    }

    /** A keyword typed and searched lists the server's matching songs. */
    @Test
    public void searchResultShowsServerSongs() throws Exception {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        activity.searchEdit.setText("林晓雨");
        activity.searchButton4.performClick();
        AdapterView<?> list = activity.getListView();
        waitFor("the search results", () -> shown(list).contains("林晓雨 - 窗外的风"));
        assertTrue(shown(list).containsAll(Arrays.asList("林晓雨", "林晓雨 - 小雨")));
    }

    /** The singer classes come from the cache the server's reply was written to, so a second start shows them, with their pictures. */
    @Test
    public void singerTypesShowServerClasses() throws Exception {
        SingerTypeActivity first = Robolectric.buildActivity(SingerTypeActivity.class).setup().get();
        AdapterView<?> firstGrid = (AdapterView<?>) first.findViewById(R.id.lable_singer_grid_view);
        waitFor("the first start's classes", () -> !shown(firstGrid).isEmpty());
        waitFor("the server's reply in the cache", () -> {
            byte[] cache = FileUtils.readFile(StoragePaths.recommendSingerPath);
            return cache != null && new String(cache, StandardCharsets.UTF_8).contains("乐队组合");
        });
        SingerTypeActivity second = Robolectric.buildActivity(SingerTypeActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) second.findViewById(R.id.lable_singer_grid_view);
        waitFor("the server's classes", () -> shown(grid).contains("乐队组合"));
        assertEquals(0, shown(grid).indexOf("华语女歌手"));
        // Each class's picture, at the address the server sent, replaces the placeholder.
        waitFor("the classes' pictures", () -> {
            int pictures = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.singer_type_img);
                pictures += image.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 150 ? 1 : 0;
            }
            return pictures == 4;
        });
    }

    /** The music library tab opens on the server's recommended playlists. */
    @Test
    public void netMediaTabShowsServerPlaylists() throws Exception {
        NetMediaTabActivity activity = Robolectric.buildActivity(NetMediaTabActivity.class).setup().get();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.net_media_tab_view_search)
                .findViewById(R.id.top_list);
        waitFor("the recommended playlists", () -> shown(list).contains("深夜电台"));
        assertTrue(shown(list).containsAll(Arrays.asList("雨天听的歌", "出发去旅行", "新歌速递")));
    }

    /** A press while the tab pages still slide holds them where the finger caught them, even at the next redraw. */
    @Test
    public void pressDuringATabSlideHoldsThePages() throws Exception {
        NetMediaTabActivity activity = Robolectric.buildActivity(NetMediaTabActivity.class).setup().get();
        ScrollLayout pages = (ScrollLayout) activity.findViewById(R.id.net_media_scroll_layout);
        activity.findViewById(R.id.net_media_sub_tab_top_linearlayout).performClick();
        // A frame 100 ms into the slide (Robolectric draws no frames, so the test calls what a frame calls).
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pages.computeScroll();
        int caught = pages.getScrollX();
        assertTrue(caught > 0 && caught < pages.getWidth());
        LaunchTest.touch(pages, MotionEvent.ACTION_DOWN);
        pages.computeScroll();
        assertEquals(caught, pages.getScrollX());
        assertTrue(ScrollLayout.dragging);
    }
}
