/*
 * Drives the main screen's account and settings paths end to end under Robolectric. main() starts
 * the screen through LaunchTest, and the helpers tap views, open the menu-key dialog and the
 * header's popup, then build whichever activity the last action started so the test can continue
 * inside it. The tests share static application state: user id, restriction flags, network type,
 * offline mode, and the preference and config singletons. setUp resets that state after waiting
 * out config threads left by earlier starts, and tearDown restores part of it. The last test
 * restarts the server replacement with an edited catalogue and puts the shipped one back in its
 * finally block.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.cloud.request.CloudPlaylistTest;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.account.ConfigGetRequest;
import com.zaltatro.playerHD.account.ConfigUpdater;
import com.zaltatro.playerHD.account.LoginTest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.StatusResponseHandler;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.NavigationType;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.service.KGTempService;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.TrafficCounter;
import com.zaltatro.playerHDyy.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account and settings jobs from the main screen: network mode, the navigation's user menu and traffic
 * counter, the survey after an upgrade, a new account's cloud list and the restriction check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
public class AccountSettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by main() and read by menuEntry, header and userMenu, so main() must run before any of
     * them.
     */
    private MediaActivity media;

    @Before
    public void setUp() throws Exception {
        // Reuses LaunchTest's own setup so this class starts from the same environment that
        // LaunchTest.startMain expects.
        new LaunchTest().setUp();
        // Waits before the resets below, because a config check still running would set the
        // restriction flags after they had been cleared.
        awaitConfigChecks();
        // A fresh start: the app's preference and config singletons hold an earlier test's application.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ServerConfig.class, "instance", null);
        KugouApplicationHD.userId = 0;
        KugouApplicationHD.forbidden = false;
        // Lets the next start run the config update again instead of treating it as already
        // started.
        ReflectionHelpers.setStaticField(ConfigUpdater.class, "started", false);
    }

    @After
    public void tearDown() {
        KugouApplicationHD.forbidden = false;
        // networkModeIsSavedFromTheSettings stores offline mode as true; clearing it here keeps
        // later tests starting online.
        AppPreferences.getInstance(app).putBoolean2(R.string.st_offline_mode_key, false);
    }

    /** The main screen as the start leaves it, past a first run's guide. */
    private MediaActivity main() {
        media = LaunchTest.startMain(LaunchTest.leaveSplash());
        Intent next = shadowOf(media).peekNextStartedActivity();
        // A first run also starts GuideActivity. Consuming its intent means the next opened() call
        // sees the activity the test actually caused.
        if (next != null && next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            shadowOf(media).getNextStartedActivity();
        }
        return media;
    }

    private static void tap(View view) {
        // Sends a down and then an up touch, which is what a click needs. The idle afterwards runs
        // the handlers the click posted to the main looper.
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            LaunchTest.touch(view, action);
        }
        ShadowLooper.idleMainLooper();
    }

    private static View shown(View root, String text) {
        return LaunchTest.shownText(root, text);
    }

    /** Taps the entry of the main screen's menu key; returns what it opened. */
    private <T extends Activity> T menuEntry(int title, Class<T> type) {
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The dialog's entry is found by its title text; its parent is the row that reacts to the
        // tap.
        tap((View) shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(title)).getParent());
        return opened(media, type);
    }

    /** A view of the navigation's header, found from its song count (findViewById stops at embedded windows). */
    private View header(int id) {
        // The text showing a song count of 0 serves as an anchor. Its parent is the header layout,
        // searched for the wanted id.
        return ((View) shown(media.getWindow().getDecorView(), app.getString(R.string.songs_count, 0)).getParent()).findViewById(id);
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // launches; a wrong class fails the assertion before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the captured intent, so
        // its views can be used at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Settings' network mode row opens the mode dialog; its OK saves the chosen offline mode. */
    @Test
    public void networkModeIsSavedFromTheSettings() {
        main();
        DialogSettingActivity settings = menuEntry(R.string.pop_menu_setting, DialogSettingActivity.class);
        settings.findViewById(R.id.dialog_setting_btn_offline).performClick();
        OffLineSettingDialogActivity mode = opened(settings, OffLineSettingDialogActivity.class);
        ListView list = (ListView) mode.findViewById(R.id.listview);
        // Picks the row at position 1; the final assertion expects this choice to leave the app
        // offline once OK saves it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        mode.findViewById(R.id.common_dialog_btn_ok).performClick();
        assertTrue(mode.isFinishing());
        assertFalse(KugouApplicationHD.isOnlineMode());
    }

    private void userMenu(String item) {
        tap(header(R.id.navigation_user_button));
        // The popup the user button just showed; the test checks it opens and then closes after an
        // item is chosen.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tap((View) shown(menu.getContentView(), item).getParent());
        assertFalse(menu.isShowing());
    }

    /** The navigation's user button shows the user menu: the avatar upload screen, and logout. */
    @Test
    public void userMenuOpensTheAvatarUploadAndLogsOut() {
        // Logs in before the start so the header shows the user button and logout has a user to
        // clear.
        new UserLogin().login("demo", "123456", app);
        main();
        userMenu(app.getString(R.string.title_take_photo));
        UserLogoutActivity user = opened(media, UserLogoutActivity.class);
        assertEquals(View.VISIBLE, user.findViewById(R.id.upload_image).getVisibility());

        userMenu(app.getString(R.string.navigation_user_logout));
        assertEquals(0, KugouApplicationHD.userId);
        assertFalse(KugouApplicationHD.userLoggedIn);
        // Only the most recent broadcast is checked, so earlier broadcasts from the start do not
        // matter.
        assertEquals("com.kugouhd.android.user_logout", shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    /** Mobile traffic shows in the navigation header; tapping it opens the counter, whose OK resets it. */
    @Test
    public void trafficCounterOpensFromTheHeaderAndResets() {
        main();
        String network = KugouApplicationHD.networkType;
        // Under this network type the added bytes count as mobile traffic; the finally block
        // restores the previous value for other tests.
        KugouApplicationHD.networkType = "3G";
        try {
            TrafficCounter.addBytes(600000);
            // Lets the header update that the count change posted run before its text is read.
            ShadowLooper.idleMainLooper();
            TextView traffic = (TextView) header(R.id.navigation_title_right);
            // The expected text comes from the live counter, not from 600000, because earlier
            // traffic in the run can add to it.
            long mobile = ReflectionHelpers.getStaticField(TrafficCounter.class, "mobileBytes");
            assertEquals(app.getString(R.string.bytes_count, StringUtil.formatSize(mobile)), traffic.getText().toString());
            traffic.performClick();
            ByteCounterActivity counter = opened(media, ByteCounterActivity.class);
            SharedPreferences saved = app.getSharedPreferences("bytecounter", 0);
            // At least, not exactly, 600000, for the same reason: the stored total may already
            // hold earlier bytes.
            assertTrue(saved.getLong("3G", 0) >= 600000);
            counter.findViewById(R.id.common_dialog_btn_ok).performClick();
            // A default of -1 separates a stored zero from a key that was removed.
            assertEquals(0, saved.getLong("3G", -1));
            assertEquals(app.getString(R.string.bytecount_reset_successful), ShadowToast.getTextOfLatestToast());
        } finally {
            KugouApplicationHD.networkType = network;
        }
    }

    /**
     * The first start after an upgrade asks once how the version compares: no choice keeps it open, a choice
     * thanks and reports it; a later start asks no more.
     */
    @Test
    @Config(application = LaunchTest.UpdatedApplication.class)
    public void surveyAfterAnUpgradeIsAskedOnce() throws Exception {
        StubServer server = ServerReplacement.get();
        // Remembering the count means only reports sent after this point are searched below.
        int before = server.reports().size();
        main();
        DialogUserSurveyActivity survey = opened(media, DialogUserSurveyActivity.class);
        // OK with no option chosen must leave the survey open.
        survey.findViewById(R.id.common_dialog_btn_ok).performClick();
        assertFalse(survey.isFinishing());
        survey.betterRadio.performClick();
        survey.findViewById(R.id.common_dialog_btn_ok).performClick();
        assertTrue(survey.isFinishing());
        assertEquals(app.getString(R.string.user_survey_toast), ShadowToast.getTextOfLatestToast());
        // The report reaches the server asynchronously, so this polls until one of the new reports
        // carries option "1".
        LoginTest.waitFor(() -> {
            for (StubServer.Report r : server.reports().subList(before, server.reports().size())) {
                if ("1".equals(r.params.get("option"))) {
                    return true;
                }
            }
            return false;
        });

        // A second start of the same application must launch no survey, nor any other activity.
        main();
        assertNull(shadowOf(media).getNextStartedActivity());
    }

    /** A new account's first sync brings its default cloud list, so My playlists and "add to" offer a new cloud list. */
    @Test
    public void newAccountOffersANewCloudList() throws Exception {
        // The name is made unique per run so a new account is registered each time; for example, a
        // nanoTime of 123456789012 gives "n56789012".
        String name = "n" + System.nanoTime() % 100000000L;
        CloudPlaylistTest.registerAndLogIn(app, name, "123456");
        // Resets static state left by other tests so My playlists opens on the same tab and starts
        // a sync.
        MyPlayListActivity.tabMode = 0;
        LoveListSync.busy = false;
        main();
        tap((View) shown(media.getWindow().getDecorView(),
                app.getString(NavigationType.TYPE_COLLECT_PLAYLIST.getTitleRes())).getParent());
        // A one-element array lets the polling lambda hand the captured intent back out.
        Intent[] cloud = new Intent[1];
        LoginTest.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && KGTempService.class.getName().equals(started.getComponent().getClassName())) {
                cloud[0] = started;
            }
            return cloud[0] != null;
        });
        // Robolectric only records started services, so KGTempService is built and given the
        // intent by hand here.
        Robolectric.buildService(KGTempService.class, cloud[0]).create().startCommand(0, 1);
        // Waits until the sync has cleared its busy flag before reading the lists.
        LoginTest.waitFor(() -> !LoveListSync.busy);
        View tab = (View) shown(media.getWindow().getDecorView(), app.getString(R.string.menu_mycloud)).getParent();
        tab.performClick();
        // The tab's context is the embedded MyPlayListActivity, which owns the playlist records.
        MyPlayListActivity lists = (MyPlayListActivity) tab.getContext();
        assertEquals(app.getString(R.string.menu_mycloud), ((TaskRecord) lists.playlists.get(0)).getLabel());
        // The second entry, of type -1, is the new-list entry the test name refers to.
        assertEquals(-1, ((TaskRecord) lists.playlists.get(1)).getType());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showAddSongsDialog(host, new KGSong[] { new KGSong() }, -1L);
        DialogAddToActivity addTo = opened(host, DialogAddToActivity.class);
        // The new cloud list entry is expected as the last child of group 1 in the "add to"
        // dialog.
        int last = addTo.listAdapter.getChildrenCount(1) - 1;
        assertEquals(app.getString(R.string.menu_new_add_cloud_list), ((TaskRecord) addTo.listAdapter.getChild(1, last)).getLabel());
        // Only the list that came down with the sync is stored locally as a custom playlist.
        assertEquals(1, KGDBOperation.getCustomPlaylists(app).size());
    }

    /**
     * After the config the start asks the restriction check: the server replacement lets this machine's callers
     * through, and when its data restricts them, login leads to the forbidden screen.
     */
    @Test
    public void restrictionCheckFollowsTheServersData() throws Exception {
        // The request has finished by the next line. Under the shipped catalogue it leaves the app
        // marked both forbidden and exempt.
        RequestManager.getInstance().execute(new ConfigGetRequest(), new StatusResponseHandler());
        assertTrue(KugouApplicationHD.forbidden && KugouApplicationHD.forbiddenExempt);

        Path data = Files.createTempFile("catalogue", ".txt");
        // Copies the shipped catalogue and appends a line restricting callers whose address begins
        // with 127.
        Files.write(data, (new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.txt")), "UTF-8")
                + "\nrestricted | 127.\n").getBytes("UTF-8"));
        data.toFile().deleteOnExit();
        restartServer(data.toString());
        try {
            // Cleared so that the wait below only passes once the new start's check sets the flag
            // again.
            KugouApplicationHD.forbidden = false;
            main();
            LoginTest.waitFor(() -> KugouApplicationHD.forbidden);
            assertFalse(KugouApplicationHD.forbiddenExempt);
            DialogSettingActivity settings = menuEntry(R.string.pop_menu_setting, DialogSettingActivity.class);
            settings.findViewById(R.id.dialog_setting_btn_login).performClick();
            DialogLoginActivity login = opened(settings, DialogLoginActivity.class);
            login.findViewById(R.id.love_btn_login).performClick();
            // The forbidden screen must receive 2 as its forbidden_type extra.
            assertEquals(2, opened(login, ForbiddenActivity.class).getIntent().getIntExtra("forbidden_type", 0));
        } finally {
            // Waits for the check this test started, then restarts the server with the shipped
            // catalogue so later tests see the usual data.
            awaitConfigChecks();
            restartServer(null);
        }
    }

    /** Waits out the config checks that earlier starts left running: each ends by setting the restriction flags. */
    private static void awaitConfigChecks() throws InterruptedException {
        // Finds the threads currently running a ConfigUpdateTask frame and joins each one for up
        // to 20 seconds. The break stops a thread from being joined twice when several of its
        // frames match.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().endsWith(".ConfigUpdateTask")) {
                    thread.join(20000);
                    break;
                }
            }
        }
    }

    /** Starts the server replacement again, with the catalogue file given (null: the shipped one). */
    private static void restartServer(String catalogue) throws Exception {
        ServerReplacement.get().stop();
        // Clears this property before the server replacement is obtained again below.
        System.getProperties().remove("playerHD.test.server");
        if (catalogue != null) {
            // Set only while the server starts and cleared in finally, even if the start throws,
            // so a later restart falls back to the shipped catalogue.
            System.setProperty("stub.catalogue", catalogue);
        }
        try {
            ServerReplacement.get();
        } finally {
            System.clearProperty("stub.catalogue");
        }
    }
}
