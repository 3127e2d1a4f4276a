/*
 * Lists music folders, with a footer totalling folders and songs, and opens AudioListActivity for
 * the folder tapped. onCreate loads ranked items from KGDBOperation, where each label is a path
 * and each rank is summed as a song count. It adds the footer before setting the adapter and
 * registers a receiver for delete, scan and remove broadcasts, which onDestroy unregisters. The
 * two menu entries lead to showMenuItemTitle, which shows the waiting dialog and posts 1 or 2 to
 * sortHandler on the worker looper.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.CategoryAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 功能：文件夹列表界面
 *
 */
public class FolderListActivity extends BaseCommonTitleBarListActivity 
{
	CategoryAdapter folderAdapter;
	private ProgressDialog progressDialog;
	private FolderListSortHandler sortHandler;
	TextView countView;
	private View footerView;

	@Override
	protected final void clearMenuItems(Menu menu) 
	{
		menu.clear();
		// These ids are the ones showMenuItemTitle switches on, so both places must change
		// together.
		menu.add(0, R.id.pop_menu_sorted_by_sort_name, 0, R.string.sorted_by_file_folder);
		menu.add(0, R.id.pop_menu_sorted_by_song_numbers, 0, R.string.sorted_by_song_numbers);
	}
	
	@Override
	protected final void showMenuItemTitle(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		    case R.id.pop_menu_sorted_by_sort_name:
		    {
		    	showDialog(2);
			    // Each request clears its own pending duplicate before posting; dialog 2 comes
			    // from onCreateDialog.
			    sortHandler.removeMessages(1);
	    	    sortHandler.sendEmptyMessage(1);
		    }
		    	break;
		    case R.id.pop_menu_sorted_by_song_numbers:
		    {
		    	showDialog(2);
			    sortHandler.removeMessages(2);
	    	    sortHandler.sendEmptyMessage(2);
		    }
		    	break;
		}
	}
	
	private BroadcastReceiver receiver = new FolderListReceiver(this);
	
	int classificationType = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_list);
		setTitleText(R.string.sorted_by_folder);
		sortHandler = new FolderListSortHandler(this, getWorkerLooper());
		footerView = LayoutInflater.from(this).inflate(R.layout.classification_list_footer, null);
		// The footer is added before setListAdapter, as older platform versions require, and it
		// then sits at list position getCount().
		getListView().addFooterView(footerView);
		countView=(TextView)footerView.findViewById(R.id.classification_count_view);
		folderAdapter = new CategoryAdapter(this, KGDBOperation.getRankedItems(this, 2, classificationType));	
		setListAdapter(folderAdapter);
		
		// With no folders, both the list and the count footer are hidden and only the empty view
		// shows.
		if( folderAdapter.getCount() > 0 )
		{
			getListView().setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			findViewById(R.id.empty).setVisibility(View.INVISIBLE);
			updateListHeight(folderAdapter);
		}
		else
		{
			getListView().setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			findViewById(R.id.empty).setVisibility(View.VISIBLE);
		}
		// Sums every item's rank; with ranks 3 and 5, folder_count is formatted with 2 folders and
		// 8 songs.
		int songCount=0;
		for(RankedItem item:(ArrayList<RankedItem>) folderAdapter.getItems())
		{
			songCount+=item.getRank();
		}
		countView.setText(getString(R.string.folder_count,folderAdapter.getCount(),songCount));
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.kugouhd.android.delete_audio_over");
		filter.addAction("com.kugouhd.android.scan_over");	
		filter.addAction("com.kugouhd.android.remove_audio");
		registerReceiver(receiver, filter);
	}
	
	Handler dialogHandler = new FolderListDialogHandler(this);
    
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch(id)
		{
			case 2:
				// The waiting dialog uses the parent activity as its context.
				progressDialog=new ProgressDialog(this.getParent());
				progressDialog.setMessage(getString(R.string.waiting));
				dialog= progressDialog;
				break;
			default:
				dialog= super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	protected final void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		// Position getCount() is the footer row, so a tap on it does nothing.
		if( position != folderAdapter.getCount())
		 {
			 Intent intent=new Intent(this, AudioListActivity.class).putExtra("activity_index_key", 35);
			 String path=((RankedItem) folderAdapter.getItem(position)).getLabel();
			 // Cuts the label at its last slash, then keeps the last remaining segment:
			 // "/mnt/sdcard/Music/a.mp3" becomes "/mnt/sdcard/Music" and then "Music". The label
			 // must contain a slash, or substring throws.
			 String fullPathWithoutfolderName=path.substring(0,path.lastIndexOf("/"));
			 String folderName=fullPathWithoutfolderName.substring(fullPathWithoutfolderName.lastIndexOf("/")+1,fullPathWithoutfolderName.length());
			 intent.putExtra("title_key", folderName);
			 intent.putExtra("classification_key", 3);
			 // The full label, not the folder name, is the filter value passed on.
			 intent.putExtra("classification_value",path);
			 intent.putExtra("start_activity_mode",1);
			 startActivity(intent);
		 }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return this.getParent() != null ? this.getParent().onKeyDown(keyCode,
				event) : super.onKeyDown(keyCode, event);
	}
}
