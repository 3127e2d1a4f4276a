package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.entity.NavigationType;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start as a user meets it: splash, the old-database upgrade, the first-run guide, the
 * main screen with its navigation and screen history, and the skin change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    private KugouPlaybackService player;

    /**
     * Robolectric's activity shadow answers getParent() only with what a test set: an activity that a
     * LocalActivityManager embeds gets the parent that Activity.attach stored, as on a device.
     */
    @Implements(Activity.class)
    public static class EmbeddedActivityShadow extends ShadowActivity {
        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = super.getParent();
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /** The app as it starts after an update from version code 5000, whose saved version it finds. */
    public static class UpdatedApplication extends KugouApplicationHD {
        @Override
        public void onCreate() {
            AppUtils.setVersionCode(this, 5000);
            super.onCreate();
        }
    }

    @Before
    public void setUp() throws Exception {
        ServerReplacement.get();
        // LocalActivityManager launches through ActivityThread, which with this flag asks the system
        // context (that Robolectric leaves unset) whether an intent is an SDK sandbox one: none is.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Robolectric doesn't connect bindService by itself: the host hands in the services' binders.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        player = Robolectric.buildService(KugouPlaybackService.class).create().get();
        bind(app, KugouPlaybackService.class, player);
        bind(app, KugouBackgroundService.class, Robolectric.buildService(KugouBackgroundService.class).create().get());
    }

    private static void bind(ShadowApplication app, Class<?> type, android.app.Service service) {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
        Intent intent = new Intent().setComponent(name);
        app.setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    /** Runs the main looper through the given time, then what is due. */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher activity and returns the intent it leaves the splash with. */
    static Intent leaveSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1100);
        assertTrue(splash.isFinishing());
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    static MediaActivity startMain(Intent intent) {
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        idle(2100);
        return media;
    }

    /** The texts of the shown TextViews (buttons too), and the activities whose views are shown. */
    private static void walk(View view, List<String> texts, Set<Class<?>> activities) {
        if (!view.isShown()) {
            return;
        }
        activities.add(view.getContext().getClass());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), texts, activities);
            }
        }
    }

    private static Set<Class<?>> shownActivities(Activity activity) {
        Set<Class<?>> activities = new HashSet<Class<?>>();
        walk(activity.getWindow().getDecorView(), new ArrayList<String>(), activities);
        return activities;
    }

    static TextView shownText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /**
     * Start: splash, then the main screen (local music, the navigation pane, the playing bar); it
     * prints the shown texts and writes target/main-screen.png. The first run opens the guide, and
     * swiping past the guide leads back to the main screen.
     */
    @Test
    public void mainScreen() throws Exception {
        MediaActivity media = startMain(leaveSplash());
        View decor = media.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        Set<Class<?>> activities = new HashSet<Class<?>>();
        walk(decor, texts, activities);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        for (NavigationType type : NavigationType.values()) {
            assertTrue(type + " in " + texts, texts.contains(media.getString(type.getTitleRes())));
        }
        assertTrue(activities.toString(), activities.contains(NewNavigationActivity.class)
                && activities.contains(AudioListActivity.class));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        OutputStream out = new FileOutputStream("target/main-screen.png");
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }

        Intent guideIntent = Shadows.shadowOf(media).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        View pages = guide.findViewById(com.zaltatro.playerHDyy.R.id.guide_view);
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 1000 }, { MotionEvent.ACTION_MOVE, 600 },
                { MotionEvent.ACTION_UP, 100 } }) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], step[1], 300, 0);
            pages.dispatchTouchEvent(event);
            event.recycle();
        }
        assertTrue(guide.isFinishing());
        assertEquals(MediaActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** An old database after an update from below 5007: splash, the upgrade screen, then the main screen. */
    @Test
    @Config(application = UpdatedApplication.class)
    public void oldDatabaseUpgradesFirst() throws Exception {
        File oldDb = new File("/data/data/com.zaltatro.playerHD/databases/KugouMusic.db");
        List<File> made = new ArrayList<File>();
        for (File dir = oldDb.getParentFile(); !dir.exists(); dir = dir.getParentFile()) {
            made.add(dir);
        }
        oldDb.getParentFile().mkdirs();
        try {
            assertTrue(oldDb.createNewFile());
            Intent intent = leaveSplash();
            assertEquals(UpdateDBActivity.class.getName(), intent.getComponent().getClassName());
            UpdateDBActivity update = Robolectric.buildActivity(UpdateDBActivity.class, intent).setup().get();
            // The worker looper upgrades (after a 2 s pause), deletes the old file, then the screen moves on.
            for (long end = System.currentTimeMillis() + 20000; !update.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertFalse(oldDb.exists());
            MediaActivity media = startMain(Shadows.shadowOf(update).getNextStartedActivity());
            assertTrue(shownActivities(media).contains(NewNavigationActivity.class));
            // Not a first run: no guide; after the upgrade, the survey.
            assertEquals(DialogUserSurveyActivity.class.getName(),
                    Shadows.shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        } finally {
            oldDb.delete();
            for (File dir : made) {
                dir.delete();
            }
        }
    }

    /**
     * A navigation entry switches to its screen (mode 3); Back walks the screen history back, then a
     * Back on the empty history only warns (in the tip, even while it shows a seek position), and a
     * second one within 3 s exits cleanly.
     */
    @Test
    public void navigationAndBack() throws Exception {
        MediaActivity media = startMain(leaveSplash());
        View channel = (View) shownText(media.getWindow().getDecorView(),
                media.getString(NavigationType.TYPE_CHANNEL.getTitleRes())).getParent();
        touch(channel, MotionEvent.ACTION_DOWN);
        touch(channel, MotionEvent.ACTION_UP);
        idle(100);
        assertEquals(7, SingleStackActivity.currentScreen);
        assertTrue(shownActivities(media).contains(NetMainActivity.class));
        assertFalse(shownActivities(media).contains(AudioListActivity.class));
        // Hosted in the main screen: nothing opens its own window (the first run's guide aside).
        assertEquals(GuideActivity.class.getName(),
                Shadows.shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, Shadows.shadowOf(media).getNextStartedActivity());

        back(media);
        assertEquals(0, SingleStackActivity.currentScreen);
        assertTrue(shownActivities(media).contains(AudioListActivity.class));
        assertFalse(shownActivities(media).contains(NetMainActivity.class));
        // With a song playing from the card, a drag on the playing bar's seek bar shows the position in the tip; the
        // warning then takes the tip over.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceUtil.playSongsWithFlag(media, new PlayQueueTest().library("a1"), 0, true);
        for (int i = 0; i < 4; i++) {
            idle(100);
            Shadows.shadowOf(((Handler) ReflectionHelpers.getField(player, "playbackHandler")).getLooper()).idle();
        }
        View seeker = media.findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_seeker);
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 2 }, { MotionEvent.ACTION_MOVE, 4 } }) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], seeker.getWidth() / step[1], seeker.getHeight() / 2, 0);
            seeker.dispatchTouchEvent(event);
            event.recycle();
        }
        TextView tip = (TextView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.zaltatro.playerHDyy.R.id.tip_time);
        assertEquals("0:15", tip.getText().toString());
        back(media);
        assertFalse(media.isFinishing());
        assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", tip.getText().toString());
        back(media);
        assertTrue(media.isFinishing());
        assertEquals(0, media.getSharedPreferences("setting", 0).getInt("app_state", -1));
    }

    /**
     * The menu key shows the main screen's menu; its skin item opens the skin dialog, whose choice
     * reaches the main screen through its skin controller: the playing bar takes the new colour.
     */
    @Test
    public void skinChangeApplies() throws Exception {
        MediaActivity media = startMain(leaveSplash());
        View bar = media.findViewById(com.zaltatro.playerHDyy.R.id.playing_bar);
        assertFalse(SkinDrawables.isCustomColor(media));
        // What the start opened (a first run's guide) is not the menu's.
        while (Shadows.shadowOf(media).getNextStartedActivity() != null) {
        }

        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        View item = (View) shownText(menu.getWindow().getDecorView(),
                media.getString(com.zaltatro.playerHDyy.R.string.pop_menu_skin)).getParent();
        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        assertFalse(menu.isShowing());
        Intent skinIntent = Shadows.shadowOf(media).getNextStartedActivity();
        assertEquals(DialogSkinSettingActivity.class.getName(), skinIntent.getComponent().getClassName());
        DialogSkinSettingActivity skin = Robolectric.buildActivity(DialogSkinSettingActivity.class, skinIntent).setup().get();
        ListView list = (ListView) skin.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle(100);
        assertTrue(SkinDrawables.isCustomColor(media));
        assertEquals(((ColorDrawable) SkinDrawables.getColorBackground(media)).getColor(),
                ((ColorDrawable) bar.getBackground()).getColor());
    }
}
