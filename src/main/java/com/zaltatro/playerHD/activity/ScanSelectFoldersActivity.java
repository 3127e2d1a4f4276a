/*
 * Lets the user browse from the external storage directory and tick folders or audio files to
 * scan. Each listing shows subfolders and files with the eight audio extensions, sorted by
 * ScanSelectFoldersPathComparator. Entering a folder pushes the clicked row's position on
 * dirStack. navigateUp lists the parent, pops that position and posts a ListSelectionRunnable to
 * select it again. onBackPressed steps up while dirStack is non-empty and finishes the activity
 * once it is empty.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.ScanFolderPathAdapter;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class ScanSelectFoldersActivity extends BaseCommonTitleBarListActivity {

    ScanFolderPathAdapter folderAdapter;
    private File currentDir;
    /**
     * Positions of the rows clicked to enter each folder, innermost last. onCreate seeds it with
     * 0.
     */
    private Stack dirStack = new Stack();
    private CheckBox selectAllBox;
    private TextView titleText;
    private View backUpView;
    private ImageButton backButton;

    private void setNoMusicVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.no_music_text).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_music_text).setVisibility(View.GONE);
            findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Directories always pass, whatever their name. Files pass only with one of the eight
     * extensions, compared in lower case.
     */
    private static boolean isScannable(File file) {
        String name = file.getName().toLowerCase();
        return file.isDirectory() || name.endsWith(".mp3") || name.endsWith(".m4a")
                || name.endsWith(".wma") || name.endsWith(".ogg") || name.endsWith(".aac")
                || name.endsWith(".wav") || name.endsWith(".ape") || name.endsWith(".flac");
    }

    /**
     * Does nothing when dirStack is empty or the current folder has no parent. Selection is
     * cleared and the no-music text is hidden before the parent is listed, even if the parent has
     * no entries.
     */
    final void navigateUp() {
        if (!dirStack.isEmpty()) {
            File parent = currentDir.getParentFile();
            if (parent != null) {
                currentDir = parent;
                titleText.setText(currentDir.getAbsolutePath());
                File[] files = currentDir.listFiles();
                folderAdapter.clearAllPaths();
                folderAdapter.clearSelection();
                setNoMusicVisible(false);
                if (files != null) {
                    for (File f : files) {
                        if (isScannable(f)) {
                            folderAdapter.addPath(f.getAbsolutePath());
                        }
                    }
                }
                Collections.sort(folderAdapter.getAllPaths(), new ScanSelectFoldersPathComparator(this));
                updateListHeight(folderAdapter);
                // Pops the position of the row that led into the folder just left. Posting to the
                // list view defers the selection until after this method returns.
                int position = (Integer) dirStack.pop();
                getListView().post(new ListSelectionRunnable(this, position));
            }
        }
    }

    private View.OnClickListener itemClickListener = new ScanSelectFoldersCheckListener(this);

    @Override
    protected final void onListItemClick(ListView l, View v, int position, long id) {
        // The click position includes header views and the adapter index does not, so the header
        // count is subtracted first. For example, with one header the first adapter row arrives as
        // 1 and becomes 0.
        position -= getListView().getHeaderViewsCount();
        String path = (String) folderAdapter.getItem(position);
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.isDirectory()) {
                currentDir = f;
                File[] files = currentDir.listFiles();
                folderAdapter.clearAllPaths();
                folderAdapter.clearSelection();
                titleText.setText(currentDir.getAbsolutePath());
                // Pushed before listing so navigateUp can return to this row. If the folder has no
                // readable entries, or none that pass isScannable, the no-music text replaces the
                // bottom bar.
                dirStack.push(position);
                if (files != null && files.length > 0) {
                    boolean hasFile = false;
                    for (File f1 : files) {
                        if (isScannable(f1)) {
                            folderAdapter.addPath(f1.getAbsolutePath());
                            hasFile = true;
                        }
                    }
                    if (!hasFile) {
                        setNoMusicVisible(true);
                    }
                } else {
                    setNoMusicVisible(true);
                }
                Collections.sort(folderAdapter.getAllPaths(), new ScanSelectFoldersPathComparator(this));
                updateListHeight(folderAdapter);
            } else {
                // Files are ticked by clicking their checkbox, so its listener handles the
                // selection.
                View cb = v.findViewById(R.id.scan_folder_checkbox);
                cb.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!dirStack.isEmpty()) {
            navigateUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_select_folders_activity);
        // The seed 0 lets one back press at the start directory move to its parent, at the top of
        // the list. After that the stack is empty, so the next back press closes the activity.
        dirStack.push(0);
        findViewById(R.id.cb_selectall).setVisibility(View.GONE);
        selectAllBox = ((CheckBox) findViewById(R.id.scan_folder_checkbox_all));
        selectAllBox.setOnCheckedChangeListener(new ScanSelectFoldersCheckedChangeListener(this));
        Button btnAdd = (Button) findViewById(R.id.btn_add_scanfolder_ok);
        btnAdd.setOnClickListener(new ScanSelectFoldersStartListener(this));
        currentDir = Environment.getExternalStorageDirectory();
        setTitleText(R.string.title_add_scan_folder);
        ArrayList<String> paths = new ArrayList<String>(0);
        File[] files = currentDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (isScannable(f)) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths, new ScanSelectFoldersPathComparator(this));
        folderAdapter = new ScanFolderPathAdapter(this, paths, itemClickListener, (byte) 0);
        backUpView = findViewById(R.id.back_up_id);
        backUpView.findViewById(R.id.back_up_btn).setBackgroundResource(SkinManager.getInstance(this)
                .getBackUpButtonBackground());
        backUpView.setOnClickListener(new ScanSelectFoldersRefreshListener(this));
        titleText = ((TextView) backUpView.findViewById(R.id.scan_title));
        titleText.setText(currentDir.getAbsolutePath());
        backButton = (ImageButton) findViewById(R.id.common_title_back_button);
        backButton.setOnClickListener(new ScanSelectFoldersBackListener(this));
        setListAdapter(folderAdapter);
    }

    @Override
    protected final void onBackClick() {
        dispatchKeyEvent(backKeyEvent2);
    }
}
