/*
 * Routes title-bar clicks by view id. The close button hides the soft keyboard before finishing.
 * The clear button empties the search field, which triggers SearchPlayListsTextWatcher.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class SearchPlayListsClickListener implements View.OnClickListener {
	private SearchPlayListsActivity activity;

	SearchPlayListsClickListener(SearchPlayListsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_colse_button:
			activity.hideInputMethod((Context) activity);// 隐藏输入法
			activity.finish();
			break;
		case R.id.search_clear_button:
			activity.searchEdit.setText(null);
			break;
		}
	}
}
