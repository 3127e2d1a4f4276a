/*
 * Hosts a SingerTypePage inside the layout's ViewAnimator: onCreate inflates the layout, starts
 * the page and adds the page's content view as the animator's child.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.widget.ViewAnimator;

import com.zaltatro.playerHDyy.R;

public class SingerActivity extends BaseActivity {
	private ViewAnimator animator;
	/**
	 * Created in onCreate and kept for the activity's lifetime.
	 */
	private SingerTypePage presenter;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.singer_activity);
		this.animator = ((ViewAnimator) findViewById(R.id.singer_activity_animator));

		// start() must run before getContentView(), whose result becomes the animator's child.
		this.presenter = new SingerTypePage(this);
		this.presenter.start();
		this.animator.addView(this.presenter.getContentView());
	}
}
