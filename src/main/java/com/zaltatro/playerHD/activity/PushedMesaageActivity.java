/*
 * Displays a pushed message: its title parsed as HTML, its content with web addresses turned into
 * links, and a detail line built from two string resources and also linkified.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

public class PushedMesaageActivity extends BaseCommonTitleBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which is when window features must be set for Android
		// to apply them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pushed_message_activity);
		setTitleText(R.string.push_message_title);
		String mTitle = getIntent().getStringExtra("mTitle");
		((TextView) findViewById(R.id.title)).setText(Html.fromHtml(mTitle));
		String content = getIntent().getStringExtra("content");
		TextView mContent = (TextView) findViewById(R.id.content);
		TextView link = (TextView) findViewById(R.id.link);
		mContent.setText(content);
		// Linkify runs after setText, since it turns addresses in the text already set into
		// clickable links.
		Linkify.addLinks(mContent, Linkify.WEB_URLS);
		link.setText(getString(R.string.push_message_detail)
				+ getString(R.string.integral_link));
		Linkify.addLinks(link, Linkify.WEB_URLS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
