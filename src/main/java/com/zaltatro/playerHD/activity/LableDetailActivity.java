/*
 * Shows a label's description with a cover image floated beside the text. onCreate reads the path,
 * image url, description and title from the intent, configures KGFloatImageText, and shows the
 * text with the default album bitmap. loadAvatarInternal then requests the real image through
 * ImageLoader, and onDestroy clears the loader's cache.
 */
package com.zaltatro.playerHD.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.KGFloatImageText;
import com.zaltatro.playerHDyy.R;

public class LableDetailActivity extends BaseCommonTitleBarActivity {
	
	private KGFloatImageText floatImageText;
	private String path;
	private String imageUrl;
	private String description;
	private String title;
	private int textSize;
	private ImageLoader imageLoader;
	private Resources resources;
	Bitmap defaultBitmap;
	private int avatarSize ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lable_detail_activity);
		resources = getResources();
		textSize = resources.getDimensionPixelSize(R.dimen.textMediumSize);
		avatarSize= resources.getDimensionPixelSize(R.dimen.slidingdrawer_playback_playingbar_avatar_size);
		path = getIntent().getStringExtra("path");
		imageUrl = getIntent().getStringExtra("imageurl");
		description = getIntent().getStringExtra("description");
		title = getIntent().getStringExtra("mTitle");
		setTitleText(title+"");
		imageLoader = new ImageLoader(this);
		floatImageText = (KGFloatImageText) findViewById(R.id.image_text);
		floatImageText.setTextSize(textSize);
		floatImageText.setImageMargin(new Rect(0, 0, 20, 20));
		floatImageText.applyLayout();
		defaultBitmap =BitmapFactory.decodeResource(getResources(),
				R.drawable.default_album);
		// The default bitmap is set before loading starts, so an image is visible while the real
		// one loads.
		showNavigation();

		loadAvatarInternal();

	}
	final void showNavigation(){
		floatImageText.setText(description);
		
		if(defaultBitmap != null){
			floatImageText.setImage(defaultBitmap, avatarSize, avatarSize);
		}
	}
	
	/**
	 * 加载专辑封面(首先检查缓存目录)
	 */
	private void loadAvatarInternal() {
		// The cache path comes from the raw url and must be built before imageUrl is overwritten
		// below.
		String imgCache = new StringBuilder().append(
				StoragePaths.detailImagesDir).append(
				StringUtil.toFileName(imageUrl)).toString();

		String rawUrl = imageUrl;
		// Strips backslashes and sets the size to 400, for example "a\/b_{size}.jpg" becomes
		// "a/b_400.jpg"; a missing url leaves the path parameter empty.
		String imagePath = TextUtils.isEmpty(rawUrl) ? "" : rawUrl.replace("\\", "").replace("{size}", String.valueOf(400));
		imageUrl = new StringBuilder().append(ServerConfig.getInstance().getThumbnailUrl())
				.append("?cmd=506").append("&path=")
				.append(imagePath)
				.append("&width=400&height=400")
				.toString();
		// A bitmap returned here is shown at once; otherwise the result is left to
		// DetailBitmapCallback.
		Bitmap bitmap = imageLoader.loadBitmap(imageUrl,
				imgCache, new DetailBitmapCallback(this));
		if (bitmap != null) {
			defaultBitmap = bitmap;
	        floatImageText.setImage(defaultBitmap, avatarSize, avatarSize);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The loader's cache is cleared before the base teardown.
		imageLoader.clearCache();
		super.onDestroy();
	}
	@Override
	protected final boolean showsMenuButton() {
		return false;
	}
}
