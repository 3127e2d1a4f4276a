/*
 * Shows the about screen: a version header, footer text, linkified web, email and phone lines, and
 * an update-check button that appears only when AppUtils reports the channel needs updates. Update
 * checks go through UpdateCheckHandler, which is bound to the worker looper. The update dialog
 * built in onCreateDialog shows whatever text updateInfo holds, and AboutUpdateHandler holds this
 * activity on the main thread. While the screen is in front, the floating mini-lyric window is
 * hidden, and on stop it is asked back when desktop lyric mode is on.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHDyy.R;

// 关于 (main thread, self handler, worker thread)
public class AboutActivity extends BaseActivity {
    private ImageView closeButton;
    /**
     * updateInfo is read as the message of dialog 0 when that dialog is first created.
     */
    String downloadUrl, updateInfo;
    UpdateCheckHandler updateChecker;
    ProgressDialog progressDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call stays ahead of
        // setContentView; moving it later makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        
        ((TextView) findViewById(R.id.about_head))
                .setText(Html.fromHtml(getString(R.string.about_head,
                        AppUtils.getVersionName(this))));
        ((TextView) findViewById(R.id.about_foot)).setText(Html
                .fromHtml(getString(R.string.about_foot)));

        TextView tvUrl = (TextView) findViewById(R.id.about_url);
        TextView tvEmail1 = (TextView) findViewById(R.id.about_email2);
        TextView tvTelephone = (TextView) findViewById(R.id.about_telephone);
        
        tvUrl.setText(R.string.about_url);
        Linkify.addLinks(tvUrl, Linkify.WEB_URLS);

        tvEmail1.setText(R.string.about_email2);
        Linkify.addLinks(tvEmail1, Linkify.EMAIL_ADDRESSES);
        // about_email1 keeps the text from its layout and only gains email links, unlike the other
        // three lines, which are set from resources first.
        Linkify.addLinks(((TextView) findViewById(R.id.about_email1)),
                Linkify.EMAIL_ADDRESSES);
        
        tvTelephone.setText(R.string.about_telephone);
        Linkify.addLinks(tvTelephone, Linkify.PHONE_NUMBERS);
        
        findViewById(R.id.check_update).setOnClickListener(
                new AboutCheckClickListener(this));
        // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
        // shift.
        if(!AppUtils.isNeedUpdateChannel(this)) {
            findViewById(R.id.check_update).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.common_title_text))
                .setText(R.string.pop_menu_about);
        findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
        closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
        closeButton.setOnClickListener(new AboutFinishClickListener(this));
        
        // Built once here and reused; its message is fixed at creation.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(R.string.update_wait_info));
        
        // Bound to the worker looper so that update-check messages are handled off the UI thread.
        updateChecker = new UpdateCheckHandler(this, getWorkerLooper());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        View loginView;
        switch (id) {
            // The Activity keeps managed dialogs per id and calls this only the first time an id
            // is shown, so the message reflects updateInfo at that moment.
            case 0:
                LayoutInflater mLayoutInflater = getLayoutInflater();
                loginView = mLayoutInflater.inflate(
                        R.layout.common_confirm_dialog, null);
                ((TextView) loginView.findViewById(R.id.confirm_msg))
                        .setText(updateInfo);
                dialog = new AlertDialogBuilder(this)
                        .setTitle(R.string.update_tips).setView(loginView)
                        .setIcon(R.drawable.stat_notify_musicplayer)
                        .setPositiveButton(R.string.update_now,
                                new UpdateNowClickListener(this))
                        .setNegativeButton(R.string.update_later,
                                new AboutDialogListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
            sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
        }
        // Drops pending messages and callbacks so that none reach the activity after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // Sent on every resume whatever the desktop lyric mode, so the floating lyric never covers
        // this screen; onStop restores it only when that mode is on.
        sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
            sendBroadcast(new Intent("com.kugouhd.android.music.showminilyric"));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any exception from starting the target, such as no app handling the intent, becomes a
        // toast instead of a crash.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            showToast("本功能暂时不能使用哦");
        }
    }
    
    /**
     * Created during construction on the UI thread, so it binds to the main looper.
     */
    Handler handler = new AboutUpdateHandler(this);
}
