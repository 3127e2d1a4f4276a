/*
 * Shows a singer's introduction text beside an avatar in a KGFloatImageText, with the title and
 * text taken from the launching intent. onCreate sets up the view and draws it once with a bundled
 * default bitmap. It then creates an AvatarDownloadManager with SingerInfoImageCallback as its
 * listener and posts an empty message to a SingerDetailSaveHandler on the worker looper. It also
 * registers SingerIntroduceReceiver for the update_singer_introduce action. refreshAvatar redraws
 * text and image, and onDestroy unregisters the receiver and recycles the bitmaps.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.account.AvatarDownloadManager;
import com.zaltatro.playerHD.widget.KGFloatImageText;
import com.zaltatro.playerHDyy.R;

import java.lang.ref.WeakReference;

public class SingerInfoDetailActivity extends BaseCommonTitleBarActivity {
    String title;
    String detail;
    AvatarDownloadManager avatarManager;
    /**
     * This is a raw WeakReference holding a Bitmap. The bitmap may be cleared at any time, so
     * every read checks for null.
     */
    WeakReference avatarRef;
    private KGFloatImageText floatImageText;
    private Bitmap defaultBitmap;
    private int avatarSize;
    private final int loadingState = 1;
    private int textSize;
    private Resources resources;
    // 下载头像需要的数据
    private AvatarDownloadListener downloadListener = new SingerInfoImageCallback(this);
    private SingerDetailSaveHandler saveHandler;

    Handler handler = new SingerInfoDetailHandler(this);

    private BroadcastReceiver introduceReceiver = new SingerIntroduceReceiver(this);;

    /**
     * Needs floatImageText and defaultBitmap from onCreate. If the weak avatar is missing or
     * already cleared, the default bitmap is drawn at avatarSize.
     */
    final void refreshAvatar() {
        floatImageText.setText(detail);
        if (avatarRef == null || avatarRef.get() == null) {
            floatImageText.setImage(defaultBitmap, avatarSize, avatarSize);
        } else {
            floatImageText.setImage((Bitmap) avatarRef.get(), avatarSize, avatarSize);
        }
    }

    /**
     * Reads avatar_size, which is a different dimension from the playback-bar size that onCreate
     * stores in avatarSize.
     */
    static int getAvatarDimension(SingerInfoDetailActivity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }
 
    @Override
    protected final boolean showsMenuButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_info_detail_activity);
        resources = getResources();
        textSize = resources
                .getDimensionPixelSize(R.dimen.textMediumSize);
        avatarSize = resources.getDimensionPixelSize(
                R.dimen.slidingdrawer_playback_playingbar_avatar_size);
        detail = getIntent().getStringExtra("detail");
        title = getIntent().getStringExtra("title_key");
        setTitleText("歌手" + title);
        floatImageText = (KGFloatImageText) findViewById(R.id.image_text);   
        floatImageText.setTextSize(textSize);
        // Sets a right and bottom margin of 20 around the image. applyLayout is called only after
        // the text size and margin are in place.
        floatImageText.setImageMargin(new Rect(0, 0, 20, 20));
        floatImageText.applyLayout();
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_album);
        // The first draw always uses defaultBitmap, because avatarRef is still null at this point.
        refreshAvatar();
        avatarManager=new AvatarDownloadManager(this,downloadListener); 
        // The empty message starts the background work on the worker looper. It is sent only after
        // the views and default bitmap exist.
        saveHandler=new SingerDetailSaveHandler(this, getWorkerLooper());
        // 抛出一个消息，去异步获取数据
        saveHandler.sendEmptyMessage(0);
        IntentFilter introduceFilter=new IntentFilter();
        introduceFilter.addAction("com.zaltatro.android.update_singer_introduce");
        registerReceiver(introduceReceiver, introduceFilter);
        
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate. The avatar is recycled only if the weak
        // reference still holds it, while defaultBitmap is always recycled, so neither may be
        // drawn after this.
        unregisterReceiver(introduceReceiver);
        if (avatarRef!=null){
        Bitmap avatar=(Bitmap)avatarRef.get();
        if (avatar!=null){
            avatar.recycle();
        }
        }
        defaultBitmap.recycle();
        super.onDestroy();
    }




}
