/*
 * Lets the user pick songs from the list held in KugouApplicationHD.editModeSongs and then remove
 * them, add them to a playlist or download them through listener classes created in onCreate. Row
 * clicks and checkbox clicks both record the choice on the application through selectItem and
 * deselectItem, then refresh the count label from the application's selected count. The from_type
 * extra picks which action buttons show, the source title used in the remove confirmation and, for
 * some types, launchIntent. onCreate registers a broadcast receiver; onDestroy unregisters it and
 * empties the shared song list and selection, so any screen that filled that list finds it empty
 * afterwards.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.SongListAdapter;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHD.widget.ContextMenuDialog;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * Multi-select list over KugouApplicationHD.editModeSongs. The selection is held on the application
 * object, not in this activity.
 */
public class EditModeListActivity extends BaseCommonTitleBarListActivity implements View.OnClickListener {
	/**
	 * Playlist id from the intent; Long.MIN_VALUE when the extra is missing.
	 */
	long playlistId;
	String title;
	SongListAdapter listAdapter;
	/**
	 * Scroll position passed by the caller and restored with setSelectionFromTop in onCreate.
	 */
	private int currentPos;
	private int currentPosOffset;
	TextView countText;
	/**
	 * The same list object as KugouApplicationHD.editModeSongs, unless that was null.
	 */
	private ArrayList items;
	long[] selectedIds;
	private View cancelButton;
	private RelativeLayout selectAllButton;
	CheckBox selectAllCheckBox;
	private LinearLayout removeButton;
	private LinearLayout addToButton;
	private LinearLayout downloadButton;
	private ContextMenuDialog addToDialog;
	int sourceKey;
	private ProgressDialog progressDialog;
	int fromType;
	/**
	 * Broadcast actions indexed by from_type; onCreate builds launchIntent from the entry at
	 * fromType for types 0, 1, 2, 5 and 6.
	 */
	public static String[] actionNames = {
		"com.zaltatro.android.audio_list", // 0
		"com.zaltatro.android.cloud_music_list",//1
		"com.zaltatro.android.classification_list",//2
		"com.zaltatro.android.local_playlist",//3
		"com.zaltatro.android.net_music_list",//4
		"com.zaltatro.android.history_list",//5
		"com.zaltatro.android.download_manager"//6
	};
	Intent launchIntent;
	Handler handler = new EditModeHandler(this);
	private BroadcastReceiver receiver = new EditModeReceiver(this);
	
	private String sourceTitle;
	private EditModeHandler2 menuAdapter;
    private Menu optionsMenu;
	private final int firstMode = 1;
	private final int secondMode = 2;
	private boolean isEditing = false;

    @Override
    protected final void onListItemClick(ListView l, View v, int position, long id) {
        // A row click reads the checkbox before toggling it, so a checked box means deselect;
        // onClick sees the box after the click has already flipped it, which is why its branches
        // are reversed.
        CheckBox checkbox = (CheckBox)v.findViewById(R.id.checkBox);
        KugouApplicationHD kugouapplication = (KugouApplicationHD)getApplicationContext();
        if(checkbox.isChecked())
            kugouapplication.deselectItem(position, Long.valueOf(id));
        else
            kugouapplication.selectItem(position, Long.valueOf(id));
        checkbox.toggle();
        // Passes the total row count and the application's selected count to
        // edit_mode_title_count, e.g. 20 rows with 3 selected.
        countText.setText((new StringBuilder()).append(getString(R.string.edit_mode_title_count, new Object[] {
            Integer.valueOf(listAdapter.getCount()), Integer.valueOf(((KugouApplicationHD)getApplication()).getSelectedCount())
        })).toString());
    }
    
	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();

	}
	
	@Override
	protected final void onSkinReset() {
        // Skin reset restyles only the add-to dialog's list selector; addToDialog is built at the
        // end of onCreate, so that must have run first.
        ListView listview = (ListView)addToDialog.findViewById(R.id.menu_dialog_list);
        listview.setSelector(SkinDrawables.getBackgroundDrawable(this));
	}
    
    @Override
	protected final void onBackClick() {
		// Dispatches backKeyEvent so the title bar back button goes through key handling,
		// including onKeyDown.
		dispatchKeyEvent(backKeyEvent);
	}

	public void onClick(View view)
    {
        if(view instanceof CheckBox)
        {
            // The row checkbox carries its list position as an Integer tag, and the song id is
            // looked up from the adapter by that position.
            int position = ((Integer)view.getTag()).intValue();
            long id = listAdapter.getSong(position).getId();
            CheckBox checkbox = (CheckBox)view;
            KugouApplicationHD kugouapplication = (KugouApplicationHD)getApplicationContext();
            if(checkbox.isChecked())
                kugouapplication.selectItem(position, Long.valueOf(id));
            else
                kugouapplication.deselectItem(position, Long.valueOf(id));
            countText.setText((new StringBuilder()).append(getString(R.string.edit_mode_title_count, new Object[] {
                Integer.valueOf(listAdapter.getCount()), Integer.valueOf(((KugouApplicationHD)getApplication()).getSelectedCount())
            })).toString());
        }
    }
	
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.editmode_activity);
        title = getIntent().getStringExtra("mTitle");
        // A null shared list is replaced with an empty one so size() and the adapter still work.
        items = KugouApplicationHD.editModeSongs;
        if(items == null)
            items = new ArrayList(0);
        fromType = getIntent().getIntExtra("from_type", -1);
        
        if(title == null)
            title = "";
        sourceKey = getIntent().getIntExtra("source_key", -1);
        playlistId = getIntent().getLongExtra("playlist", Long.MIN_VALUE);
        // Title shows the source name and row count, e.g. "Songs(12)", or just "(12)" when no
        // title extra was given.
        setTitleText((new StringBuilder()).append(title).append("(").append(items.size()).append(")").toString());
        
        countText = (TextView)findViewById(R.id.common_title_count_text);
        countText.setText((new StringBuilder()).append(getString(R.string.edit_mode_title_count, new Object[] {
            Integer.valueOf(items.size()), Integer.valueOf(0)
        })).toString());
        cancelButton = findViewById(R.id.btn_cancel_edit);
        cancelButton.setOnClickListener(new EditModeBackClickListener(this));
        
        selectAllCheckBox = (CheckBox)findViewById(R.id.bar_checkbox);
        selectAllCheckBox.setOnCheckedChangeListener(new EditModeCheckedListener(this));
        selectAllButton = (RelativeLayout)findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(new EditModeSelectAllToggleListener(this));
        
		removeButton = (LinearLayout) findViewById(R.id.btn_remove);
		EditModeDeleteClickListener deleteClickListener = new EditModeDeleteClickListener(this);
		removeButton.setOnClickListener(deleteClickListener);
		addToButton = (LinearLayout) findViewById(R.id.btn_add_to);
		EditModeAddToClickListener addToClickListener = new EditModeAddToClickListener(this);
		addToButton.setOnClickListener(addToClickListener);

		downloadButton = (LinearLayout) findViewById(R.id.btn_download);
		EditModeDownloadClickListener downloadClickListener = new EditModeDownloadClickListener(this);
		downloadButton.setOnClickListener(downloadClickListener);
		
		// from_type 1 shows remove and hides download; 4 shows download and add-to and hides
		// remove; 0, 2, 5 and 6 use the local music title and show remove and add-to; anything
		// else, including 3 and the default -1, shows remove and hides download. Only 0, 1, 2, 5
		// and 6 set launchIntent; in every other case it stays null.
		switch(fromType){
		case 1:
			sourceTitle = title;
			downloadButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
			launchIntent = new Intent(actionNames[fromType]);
	        break;
		case 4:
			sourceTitle = title;
			downloadButton.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.GONE);
	        addToButton.setVisibility(View.VISIBLE);
	        break;
		case 0:
		case 2:
		case 5:
		case 6:
			sourceTitle = getString(R.string.local_music);	
			downloadButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
	        addToButton.setVisibility(View.VISIBLE);
	        launchIntent = new Intent(actionNames[fromType]);
            break;
		default:
			sourceTitle = title;
			downloadButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
			break;
		}

		listAdapter = new SongListAdapter(this, items, this);
        currentPos = getIntent().getIntExtra("currentPos", 0);
        currentPosOffset = getIntent().getIntExtra("currentPosOffset", 0);
        getListView().setAdapter(listAdapter);
        getListView().setDivider(null);
        // Places row currentPos currentPosOffset pixels from the top of the list.
        getListView().setSelectionFromTop(currentPos, currentPosOffset);
        updateListHeight(listAdapter);
        // The receiver is registered here for three actions and unregistered in onDestroy, so the
        // two calls must stay paired.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.kugouhd.android.remove_watting_dialog");
        intentfilter.addAction("com.kugouhd.android.add_to_download_manager");
        intentfilter.addAction("com.kugouhd.android.netsong_read_to_add");
        registerReceiver(receiver, intentfilter);
        
        // EditModeHandler2 runs on the worker looper supplied by the base class.
        menuAdapter = new EditModeHandler2(this, getWorkerLooper());
        optionsMenu = AppUtils.createMenuBuilder(this);
        // The add-to dialog is built on the menu from AppUtils.createMenuBuilder; onSkinReset
        // later restyles its list.
        addToDialog = new ContextMenuDialog(this, optionsMenu, new PlaylistMenuListener2(this));
        addToDialog.disableVibration();
        addToDialog.setTitle(R.string.menu_add_to_playlist);
        
        resetTabIndex();
    }

    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch(id)
        {
        default:
            return super.onCreateDialog(id);

        case 1: // '\001'
            // Remove confirmation: the message shows the number of selected ids and the source
            // title in curly quotes, and the dialog's checkbox is handed to the OK listener.
            View vConfirm = getLayoutInflater().inflate(R.layout.remove_confirm_dialog, null);
            CheckBox checkbox = (CheckBox)vConfirm.findViewById(R.id.confirm_cb);
            TextView textview = (TextView)vConfirm.findViewById(R.id.confirm_msg);
            textview.setText(getString(R.string.love_delete_confirm, new Object[] {
                Integer.valueOf(((KugouApplicationHD)getApplication()).getSelectedIds().length), (new StringBuilder()).append("\u201C").append(sourceTitle).append("\u201D").toString()
            }));
            dialog = (new AlertDialogBuilder(this)).setView(vConfirm).setTitle(R.string.dialog_save_title).setIcon(R.drawable.ic_dialog).setPositiveButton(R.string.dialog_ok, new EditModeDialogListener(this, checkbox)).setNegativeButton(R.string.dialog_cancel, new EditModeCancelListener(this)).create();
            break;

        case 2: // '\002'
            // The waiting dialog cannot be dismissed by touching outside it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.waiting));
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
            break;
        }
        return dialog;
    }

    protected void onDestroy()
    {
        super.onDestroy();
		// Empties the shared song list, which items also points to, and the application selection,
		// so the next edit session starts empty.
		KugouApplicationHD.editModeSongs.clear();
        ((KugouApplicationHD)getApplicationContext()).clearSelection();
        unregisterReceiver(receiver);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When hosted inside a parent activity, the key goes to the parent, so back handling is
        // decided there.
        if(getParent() != null)
            return getParent().onKeyDown(keyCode, event);
        else
        	return super.onKeyDown(keyCode, event);
    }

    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch(id)
        {
        default:
            break;

        case 1: // '\001'
            // Discards the cached remove dialog, so the next showDialog(1) runs onCreateDialog
            // again and rebuilds the count and title in the message.
            removeDialog(id);
            break;
        }
        super.onPrepareDialog(id, dialog);
    }

    protected void onStart()
    {
        super.onStart();
    }


}
