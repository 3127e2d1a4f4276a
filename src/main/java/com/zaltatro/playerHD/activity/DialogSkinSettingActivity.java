/*
 * Shows the skin choices in a dialog list, applies the one the user taps and closes on OK.
 * onCreate reads the stored skin index into sel, falling back to 2 (the third row) when none is
 * stored, then fills mList with three labels and attaches SkinAdapter. onItemClick moves sel and
 * applies a skin only for the first two rows. The feedback text has its web links made clickable.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 皮肤设置
 * 
 */
public class DialogSkinSettingActivity extends BaseDialogActivity implements
		AdapterView.OnItemClickListener {
	int sel;
	SkinAdapter adapter;
	ArrayList mList;
	View.OnClickListener closeListener;
	private TextView feedbackView;

	public DialogSkinSettingActivity() {
		closeListener = new SkinClickListener(this);
	}

	/**
	 * Applies the skin through SkinDrawables first, then announces it with
	 * sendSkinChangedBroadcast, so the broadcast goes out after the change.
	 */
	final void applySkin(int i) {
		SkinDrawables.applySkin(this, i);
		sendSkinChangedBroadcast();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_skin_setting_activity);
		setTitleText(R.string.title_skin);
		ListView listview = (ListView) findViewById(android.R.id.list);
		sel = SkinDrawables.getColorIdIndex(this);
		if (sel == -1)
			sel = 2;
		mList = new ArrayList();
		mList.add(getString(R.string.skin_kugou));
		mList.add(getString(R.string.skin_pink));
		mList.add(getString(R.string.skin_diy));
		adapter = new SkinAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		setOkButtonVisible(true);
		setCancelButtonVisible(false);
		feedbackView = (TextView)findViewById(R.id.skin_feedback);
		Linkify.addLinks(feedbackView, Linkify.WEB_URLS);
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
	}

	@Override
	protected final void onOkClick(View view) {
		finish();
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		sel = i;
		// i + 1 < 3 holds only for rows 0 and 1. For example, i = 1 gives 2 < 3 and applies skin
		// 1, while the last row (i = 2) only moves the selection.
		if (sel + 1 < mList.size())
			applySkin(i);

		adapter.notifyDataSetChanged();
	}
}
