/*
 * Shows a notice that use of the app is restricted, with a skin-coloured title bar and a close
 * button. The forbidden_type extra picks the text: 1 shows forbidden_message, and any other value,
 * including the default 2 when the extra is absent, shows forbidden_tips. Both branches use the
 * same icon.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

/**
 * 功能: 软件使用受限的提示界面
 *
 */
public class ForbiddenActivity extends BaseActivity 
{
	private View titleBar;
	private ImageView iconView;
	private TextView tipsView;
	
	@Override
	protected final void onSkinUpdated() 
	{
		super.onSkinUpdated();
		titleBar.setBackgroundDrawable(SkinDrawables.getColorBackground(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forbidden_activity);
		titleBar = findViewById(R.id.common_title_bar);
		((TextView) findViewById(R.id.common_title_text)).setText("使用受限");
		findViewById(R.id.common_title_colse_button).setOnClickListener(new ForbiddenCloseClickListener(this));
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		iconView = (ImageView)findViewById(R.id.forbidden_icon);
		tipsView = (TextView)findViewById(R.id.forbidden_tips);
		if(this.getIntent().getIntExtra("forbidden_type", 2) == 1)
		{
			iconView.setImageResource(R.drawable.netservice_forbidden);
			tipsView.setText(R.string.forbidden_message);
		}
		else
		{
			iconView.setImageResource(R.drawable.netservice_forbidden);
			tipsView.setText(R.string.forbidden_tips);
		}
	}
}
