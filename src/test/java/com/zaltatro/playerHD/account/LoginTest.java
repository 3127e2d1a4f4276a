/*
 * Drives the login dialog and the register screen as Robolectric activities against the shared
 * server replacement: it types into their fields, clicks their buttons and then pumps the main
 * looper until a toast, a finishing activity or a new dialog shows what the worker thread decided.
 * setUp starts or reuses the server and resets the static user fields of KugouApplicationHD, which
 * outlive a single test and which the login assertions read. tip checks register's local form
 * validation through the popup text, while the full register run goes to the server twice with the
 * same name.
 */
package com.zaltatro.playerHD.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.activity.CloudRegisterActivity;
import com.zaltatro.playerHD.activity.DialogLoginActivity;
import com.zaltatro.playerHDyy.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login and register through their screens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServerReplacement.get();
        // With userId back at 0 and userName null, the later checks userId > 0 and the name "demo"
        // can only pass if this test's login set them.
        KugouApplicationHD.userId = 0;
        KugouApplicationHD.userName = null;
    }

    /** The screens post to their worker threads: runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, idling the main looper each round so results
        // posted from worker threads run; if the deadline passes first, the final assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Checks only that some toast text exists, not which one; the caller compares the text
     * afterwards.
     */
    private static boolean toasted() {
        return ShadowToast.getTextOfLatestToast() != null;
    }

    /** The demo account logs in and becomes the app's user; a wrong password shows the failure and keeps the form. */
    @Test
    public void loginSetsTheUserAndAWrongPasswordFails() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // typing.
        DialogLoginActivity login = Robolectric.buildActivity(DialogLoginActivity.class).setup().get();
        type(login, R.id.love_username_edit, "demo");
        type(login, R.id.love_password_edit, "wrong1");
        // The wrong password comes first: after its toast the dialog must still be open with the
        // login view visible and the user still unset.
        login.findViewById(R.id.love_btn_login).performClick();
        waitFor(LoginTest::toasted);
        assertEquals(context.getString(R.string.love_login_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, KugouApplicationHD.userId);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_view).getVisibility());

        type(login, R.id.love_password_edit, "123456");
        login.findViewById(R.id.love_btn_login).performClick();
        // A successful login shows no toast here; the finishing dialog is the signal to wait for.
        waitFor(login::isFinishing);
        assertTrue(KugouApplicationHD.userId > 0);
        assertEquals("demo", KugouApplicationHD.userName);
        // The newest broadcast must be the login-success action, so it is read from the end of the
        // list.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.kugouhd.android.user_login_success", sent.get(sent.size() - 1).getAction());
    }

    /**
     * Fills the three register fields, clicks register and returns the tip text from the latest
     * popup window; the null progressDialog6 shows the click was stopped by the form check and no
     * request went out.
     */
    private static String tip(CloudRegisterActivity register, String name, String password, String email) {
        type(register, R.id.love_register_username_edit, name);
        type(register, R.id.love_register_password_edit, password);
        type(register, R.id.love_register_email_edit, email);
        register.findViewById(R.id.love_btn_register).performClick();
        assertNull(register.progressDialog6);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.reg_tips)).getText().toString();
    }

    /** Register refuses a bad name, password or e-mail before sending; a valid form registers once and asks to log in. */
    @Test
    public void registerChecksTheFormAndRegistersOnce() throws Exception {
        // As the login dialog's register link starts it.
        Intent start = new Intent(context, CloudRegisterActivity.class).putExtra("activity_index_key", 18)
                .putExtra("title_key", context.getString(R.string.user_register)).putExtra("from", 2);
        CloudRegisterActivity register = Robolectric.buildActivity(CloudRegisterActivity.class, start).setup().get();
        String nameTip = context.getString(R.string.love_register_username_tip);
        // Each call differs from a passing form in one field: a name starting with a digit has its
        // own message; "abc", an underscore name and a long mixed name get the general name tip;
        // "ab中" passes, so "12345" then reaches the password tip and "a@b" the e-mail tip.
        assertEquals(context.getString(R.string.love_register_username_no_digit), tip(register, "9abc", "123456", "a@b.cn"));
        assertEquals(nameTip, tip(register, "abc", "123456", "a@b.cn"));
        assertEquals(nameTip, tip(register, "ab_cd", "123456", "a@b.cn"));
        assertEquals(nameTip, tip(register, "abcdefghijklm中文汉字", "123456", "a@b.cn"));
        assertEquals(context.getString(R.string.love_register_password_tip), tip(register, "ab中", "12345", "a@b.cn"));
        assertEquals(context.getString(R.string.love_register_email_tip), tip(register, "ab中", "123456", "a@b"));

        // "u" plus up to eight digits from nanoTime, so reruns against a long-running server are
        // unlikely to reuse a name already registered.
        String name = "u" + System.nanoTime() % 100000000L;
        // The password is not retyped: the field still holds "123456" from the last tip call,
        // which is the password the login broadcast must carry.
        type(register, R.id.love_register_username_edit, name);
        type(register, R.id.love_register_email_edit, name + "@player.example");
        register.findViewById(R.id.love_btn_register).performClick();
        // Waits for a dialog other than the progress dialog, the one shown once the server has
        // answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != register.progressDialog6);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent login = sent.get(sent.size() - 1);
        assertEquals("com.kugouhd.android.user_login_love", login.getAction());
        assertEquals(name, login.getStringExtra("username"));
        assertEquals("123456", login.getStringExtra("password"));

        // Clicking again with the same name now reaches the server, which refuses it, and the
        // toast reports the name as already registered.
        register.findViewById(R.id.love_btn_register).performClick();
        waitFor(LoginTest::toasted);
        assertEquals(context.getString(R.string.love_register_username_register), ShadowToast.getTextOfLatestToast());
    }
}
