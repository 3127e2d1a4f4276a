/*
 * Shows a two-entry chooser for a song download: a low-quality version and a high-quality version.
 * The labels are built from intent extras that give each version's size and which versions are
 * already cached. Tapping an entry records its index and redraws the list. OK returns the matching
 * AudioQuality value and the save directory as the activity result. When the checkbox is checked,
 * the choice is also stored as the default download type.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class MusicSelectActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	MusicSelectAdapter adapter;
	private CheckBox selectCheckBox;
	private TextView introView;
	/**
	 * 0 means the low-quality entry and any other value means high. It starts from the
	 * "select_index_key" extra, defaulting to 0, and onItemClick changes it.
	 */
	int selectIndex;
	private String saveDir;
	/**
	 * Defaults to 1 when the extra is missing, and is only used in the intro text.
	 */
	private int downloadNum;
	private final int messageWhat = 1;
	Handler handler = new SelectListHandler(this);
	View.OnClickListener clickListener = new RadioClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_down_select_activity);

		setTitleText("下载选择");
		listView = (ListView) findViewById(android.R.id.list);
		selectCheckBox = (CheckBox) findViewById(R.id.cb_select);
		selectCheckBox.setVisibility(View.GONE);
		introView = (TextView) findViewById(R.id.tv_intro);

		Intent intent = getIntent();
		final String lowSize = intent.getStringExtra("low_size_key");
		final String highSize = intent.getStringExtra("high_size_key");
		// "1": low quality cached, "2": high quality cached, "3": both cached
		String cacheType = intent.getStringExtra("song_cached_type");
		selectIndex = intent.getIntExtra("select_index_key", 0);
		saveDir = intent.getStringExtra("save_dir_key");
		downloadNum = intent.getIntExtra("download_num_key", 1);

		String[] itemTxts = null;

		// Every branch builds the same two labels and differs only in which ones carry the cached
		// marker. For example, cacheType "1" with lowSize "3.2M" gives a first label ending in
		// "(3.2M, 已缓存)". An empty size drops the whole parenthesis, marker included. A null or
		// unknown cacheType adds no marker.
		if (cacheType != null && cacheType.equals("1")) {
			itemTxts = new String[] {
					"流畅版" + (TextUtils.isEmpty(lowSize) ? "" : "(" + lowSize + ", 已缓存)"),
					"高音质版" + (TextUtils.isEmpty(highSize) ? "" : "(" + highSize + ")") };
		} else if (cacheType != null && cacheType.equals("2")) {
			itemTxts = new String[] {
					"流畅版" + (TextUtils.isEmpty(lowSize) ? "" : "(" + lowSize + ")"),
					"高音质版" + (TextUtils.isEmpty(highSize) ? "" : "(" + highSize + ", 已缓存)") };
		} else if (cacheType != null && cacheType.equals("3")) {
			itemTxts = new String[] {
					"流畅版" + (TextUtils.isEmpty(lowSize) ? "" : "(" + lowSize + ", 已缓存)"),
					"高音质版" + (TextUtils.isEmpty(highSize) ? "" : "(" + highSize + ", 已缓存)") };
		} else {
			itemTxts = new String[] {
					"流畅版" + (TextUtils.isEmpty(lowSize) ? "" : "(" + lowSize + ")"),
					"高音质版" + (TextUtils.isEmpty(highSize) ? "" : "(" + highSize + ")") };
		}

		adapter = new MusicSelectAdapter(this, this, itemTxts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The intro text is only replaced when the network type is known; otherwise the layout's
		// own text stays.
		String networkType = AppUtils.getNetworkType2(this);
		if (!"unknown".equals(networkType)) {
			introView.setText(getString(R.string.download_quality_select_intro,
					downloadNum, networkType));
		}
	}

	@Override
	protected final void onOkClick(View view) {
		if (selectCheckBox.isChecked()) {
			if (selectIndex == 0) {
				AppPreferences.getInstance(this).putString2(
						R.string.st_download_type_key, "LOW");
			} else {
				AppPreferences.getInstance(this).putString2(
						R.string.st_download_type_key, "HIGH");
			}
		}
		// Index 0 maps to low quality, and index 1 or any other non-zero index maps to high.
		int quality = selectIndex == 0 ? AudioQuality.QUALITY_LOW
				.getValue() : AudioQuality.QUALITY_HIGH
				.getValue();
		Intent intent = new Intent();
		intent.putExtra("quality_key", quality);
		intent.putExtra("save_dir_key", saveDir);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid position becomes the selection, and the rows are redrawn so the change can
		// show.
		selectIndex = position;
		adapter.notifyDataSetChanged();
	}
}
