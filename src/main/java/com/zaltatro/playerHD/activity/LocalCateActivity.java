/*
 * Lists local browse categories and opens the matching screen when a row is tapped. The intents
 * array built in onCreate is indexed by list position, so its order must line up with the list
 * rows. Each launch carries the title of the menu item at the same position.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHDyy.R;

public class LocalCateActivity extends BaseListActivity {

	private Intent[] intents;

	private Menu menu;

	@Override
	protected final void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(
				intents[position]
						.putExtra("title_key", menu.getItem(position).getTitle()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_cate_activity);
		getListView().setSelector(R.drawable.list_selector_bg);
		getListView().setCacheColorHint(0);
		intents = new Intent[] {
				new Intent(LocalCateActivity.this, ArtistListActivity.class).putExtra(
						"activity_index_key", 6),
				new Intent(LocalCateActivity.this, FolderListActivity.class).putExtra(
						"activity_index_key", 9),
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity is embedded in a parent activity, key events go to the parent instead
		// of being handled here.
		if (getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
