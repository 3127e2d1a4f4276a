/*
 * Shows the guide view; when HSView reports it dismissed, starts MediaActivity and finishes,
 * requesting garbage collection there and again in onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.playerHD.widget.DismissCallback;
import com.zaltatro.playerHD.widget.HSView;
import com.zaltatro.playerHDyy.R;

/**
 * 功能: 软件引导界面
 *
 */
public class GuideActivity extends BaseActivity implements DismissCallback
{	
	@Override
	public final void onDismissed()
	{
		startActivity(new Intent(this, MediaActivity.class));
		System.gc();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.guide_activity);
	    ((HSView) findViewById(R.id.guide_view)).setDismissCallback(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}
}
