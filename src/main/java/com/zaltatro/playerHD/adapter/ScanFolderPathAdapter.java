/*
 * Shows a flat list of path strings. Each row has a skin folder or file icon, chosen by asking the
 * file system, the full path or only its last segment, and a checkbox. selectedPaths holds the
 * chosen paths. getView checks a row whose path is in that list and tags its checkbox with the
 * path for the listener given to the constructor. selectAll copies every path into the selection,
 * and clearAllPaths empties the rows but keeps the selection. No mutator notifies the list.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;

public final class ScanFolderPathAdapter extends BaseListAdapter {

    /** 所有可选择的项 */
    private ArrayList allPaths = new ArrayList(0);

    /** 当前选中的项，此项的来源为allPaths中被选中的项 */
    private ArrayList selectedPaths = new ArrayList(0);

    /**
     * When true, rows show only the text after the last slash. Only the four-argument constructor
     * sets it.
     */
    private boolean fileNameOnly;

    private LayoutInflater inflater;

    private OnClickListener checkListener;

    private Context context;

    public ScanFolderPathAdapter(Context context, ArrayList paths, OnClickListener l) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (paths != null) {
            allPaths.addAll(paths);
        }
        checkListener = l;
    }

    /**
     * The byte argument only selects this constructor. Its value is ignored, and fileNameOnly
     * becomes true.
     */
    public ScanFolderPathAdapter(Context context, ArrayList paths, OnClickListener l, byte b) {
        this(context, paths, l);
        fileNameOnly = true;
    }

    public final ArrayList getAllPaths() {
        return allPaths;
    }

    /**
     * Null or empty paths are skipped, and duplicates are allowed.
     */
    public final void addSelectedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        selectedPaths.add(path);
    }

    public final ArrayList getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Removes only the first equal entry, so a path added twice stays selected once.
     */
    public final void deselectPath(String path) {
        selectedPaths.remove(path);
    }

    /**
     * selectedPaths is left as is, so chosen paths stay selected even when no row shows them any
     * more.
     */
    public final void clearAllPaths() {
        allPaths.clear();
    }

    public final void addPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        allPaths.add(path);
    }

    public final void selectAll() {
        // Clearing first makes the selection a copy of allPaths with nothing left from earlier
        // selections. Three paths give exactly those three entries.
        selectedPaths.clear();
        selectedPaths.addAll(allPaths);
    }

    public final void clearSelection() {
        selectedPaths.clear();
    }

    // ---------------------------------------------------------
    // AdapterInterface
    // ---------------------------------------------------------

    public final int getCount() {
        return allPaths.size();
    }

    public final Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return ChannelUtils.isValidIndex(allPaths, position) ? allPaths.get(position) : null;
    }

    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ScanFolderPathViewHolder holder = null;
        // The layout is inflated and the holder built only for a new view. Recycled views bring
        // their holder and their checkbox listener through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scan_folder_path_item, null);
            holder = new ScanFolderPathViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.scan_folder_icon);
            holder.text = (TextView) convertView.findViewById(R.id.scan_folder_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.scan_folder_checkbox);
            holder.checkBox.setOnClickListener(checkListener);
            convertView.setTag(holder);
        } else {
            holder = (ScanFolderPathViewHolder) convertView.getTag();
        }

        String path = (String) allPaths.get(position);
        // isDirectory checks the file system on each bind. A path that is missing or is not a
        // directory gets the file icon.
        File file = new File(path);
        if (file.isDirectory()) {
            holder.icon.setBackgroundResource(SkinManager.getInstance(context).getFolderIcon());
        } else {
            holder.icon.setBackgroundResource(SkinManager.getInstance(context).getFileIcon());
        }

        if (fileNameOnly) {
            // For "/sdcard/music/a.mp3" this shows "a.mp3". A path without a slash has lastIndexOf
            // -1, so the whole string is shown.
            holder.text.setText(path.substring(path.lastIndexOf("/") + 1, path.length()));
        } else {
            holder.text.setText(path);
        }

        // The checked state is reset on each bind so a recycled row does not keep another path's
        // state.
        holder.checkBox.setChecked(selectedPaths.contains(path));
        holder.checkBox.setTag(path);
        return convertView;
    }

}
