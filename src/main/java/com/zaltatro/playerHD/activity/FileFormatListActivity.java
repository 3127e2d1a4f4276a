/*
 * Lists audio grouped by file format and opens AudioListActivity for the format tapped. The rows
 * come from KGDBOperation.getRankedItems in onCreate. Sort requests show dialog 2 and post 1 or 2
 * to sortHandler on the worker looper. A receiver registered in onCreate and removed in onDestroy
 * listens for delete, scan and remove broadcasts, and key events go to the parent activity when
 * there is one.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.ClassificationAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHDyy.R;

public class FileFormatListActivity extends BaseCommonTitleBarListActivity 
{
	ClassificationAdapter fileFormatAdapter;
	private ProgressDialog progressDialog;
	private FileFormatSortHandler sortHandler;
	
	@Override
	protected final boolean showsMenuButton()
    {
        // No menu button is shown, and clearMenuItems leaves the menu empty.
        return false;
    }
	
	@Override
	protected final void clearMenuItems(Menu menu) 
	{
		menu.clear();
	}
	
	@Override
	protected final void showMenuItemTitle(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		    case R.id.pop_menu_sorted_by_sort_name:
		    {
		    	// The waiting dialog is shown before the sort is queued; removeMessages keeps at
		    	// most one request of each kind pending.
		    	showDialog(2);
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
	
	private BroadcastReceiver receiver = new FileFormatReceiver(this);
	
	int classificationType = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_list);
		setTitleText(R.string.sorted_by_file_format);
		sortHandler = new FileFormatSortHandler(this, getWorkerLooper());
		fileFormatAdapter = new ClassificationAdapter(this, KGDBOperation.getRankedItems(this, 3, classificationType));	
		setListAdapter(fileFormatAdapter);
		
		// The empty placeholder shows only when the query returns no rows; otherwise the list
		// height is fitted to the rows.
		if( fileFormatAdapter.getCount() > 0 )
		{
			findViewById(R.id.empty).setVisibility(View.INVISIBLE);
			updateListHeight(fileFormatAdapter);
		}
		else
		{
			findViewById(R.id.empty).setVisibility(View.VISIBLE);	
		}
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.kugouhd.android.delete_audio_over");
		filter.addAction("com.kugouhd.android.scan_over");	
		filter.addAction("com.kugouhd.android.remove_audio");
		registerReceiver(receiver, filter);
	}
	
	Handler dialogHandler = new FileFormatDialogHandler(this);
    
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch(id)
		{
			case 2:
				// The dialog is built on the parent activity's context rather than this one's.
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
		Intent intent=new Intent(this, AudioListActivity.class).putExtra("activity_index_key", 35);
		// The format label is both the title prefix and the filter value that AudioListActivity
		// receives.
		String fileFormatName = ((RankedItem) fileFormatAdapter.getItem(position)).getLabel();
		intent.putExtra("title_key", fileFormatName + getString(R.string.title_file_format));
		intent.putExtra("classification_key", 2);
		intent.putExtra("classification_value",fileFormatName);
		intent.putExtra("start_activity_mode",1);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Keys go to the parent when this screen is hosted in one; otherwise the default handling
		// applies.
		return this.getParent() != null ? this.getParent().onKeyDown(keyCode,
				event) : super.onKeyDown(keyCode, event);
	}
}
