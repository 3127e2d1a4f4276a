/*
 * Lists folders as ItemGroup rows, each showing the group name as a path, a song count or an
 * unknown-count label, a skin folder icon and a checkbox. The selection is kept apart from the
 * rows as path strings in selectedPaths. getView ticks a row whose name is in that list and tags
 * its checkbox with the path, so the listener passed to the constructor can read which folder the
 * clicked box belongs to. No method that changes folders or the selection notifies the list, so
 * callers must call notifyDataSetChanged themselves.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.ItemGroup;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScanFolderAdapter extends BaseListAdapter {

    /**
     * Row data in display order, holding ItemGroup objects. The constructor adds the caller's
     * elements to this list instead of keeping the caller's list.
     */
    private ArrayList folders = new ArrayList(0);

    /**
     * Selected folder paths, matched by equals against ItemGroup names. Duplicates are not
     * prevented, and removePath drops only the first equal entry.
     */
    private ArrayList selectedPaths = new ArrayList(0);

    private Activity activity;

    private LayoutInflater layoutInflater;

    private OnClickListener checkListener;

    /**
     * A null folders list gives an empty adapter. l is attached to every checkbox that getView
     * inflates.
     */
    public ScanFolderAdapter(Activity activity, ArrayList folders, OnClickListener l) {
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        checkListener = l;
    }

    public final ArrayList getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * 增加一条选择的歌曲文件夹路径
     */
    public final void addSelectedPath(String path) {
        // Null or empty paths are ignored, so an empty string is never selected.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        selectedPaths.add(path);
    }

    /**
     * 批量增加文件夹路径
     * 
     * @param list 文件夹路径的集合
     */
    public final void addFolders(ArrayList list) {
        if (list == null) {
            return;
        }
        // Each non-empty string becomes an ItemGroup with that name and a null second argument.
        // This method takes raw path strings, whereas the constructor takes ready ItemGroups.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String floderPath = (String) it.next();
            if (TextUtils.isEmpty(floderPath)) {
                continue;
            }
            final ItemGroup itemGroup = new ItemGroup(floderPath, null);
            folders.add(itemGroup);
        }
    }

    /** 选中全部文件夹 */
    public final void refreshPaths() {
        // Clearing first drops any earlier selection, so with folders A and B the selection
        // becomes exactly [A, B].
        selectedPaths.clear();
        Iterator it = folders.iterator();
        while (it.hasNext()) {
            ItemGroup itemGroup = (ItemGroup) it.next();
            selectedPaths.add(itemGroup.getName());
        }
    }

    /** 作为已选项加入选择单元 */
    public final void selectPaths(ArrayList list) {
        // Appends without checking for duplicates. A path that is already selected appears twice
        // and needs two removePath calls to go.
        if (list != null) {
            selectedPaths.addAll(list);
        }
    }

    /** 从已选项中移除一项 */
    public final void removePath(String path) {
        selectedPaths.remove(path);
    }

    /** 清空已选项 */
    public final void clearSelection() {
        selectedPaths.clear();
    }

    // ---------------------------------------------------------
    // AdapterInterface
    // ---------------------------------------------------------

    public final int getCount() {
        return folders.size();
    }

    public final Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return ChannelUtils.isValidIndex(folders, position) ? folders.get(position) : null;
    }

    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ScanFolderViewHolder holder = null;
        // A row is inflated and its views cached in a holder only when no recycled view is
        // offered. The check listener is attached once here and stays with the view when it is
        // reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.scan_folder_item, null);
            holder = new ScanFolderViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.scan_folder_icon);
            holder.text = (TextView) convertView.findViewById(R.id.scan_folder_text);
            holder.number = (TextView) convertView.findViewById(R.id.scan_folder_number);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.scan_folder_checkbox);
            holder.checkBox.setOnClickListener(checkListener);
            convertView.setTag(holder);
        } else {
            holder = (ScanFolderViewHolder) convertView.getTag();
        }

        // The group name serves as the shown path, the selection key and the checkbox tag.
        String path = ((ItemGroup) folders.get(position)).getName();
        int num = ((ItemGroup) folders.get(position)).getSize();
        // A size of zero or less shows the unknown-count text. A size of 12 is formatted into the
        // song-number string as 12.
        if (num <= 0) {
            holder.number.setText(R.string.scan_folder_unknown_song_number);
        } else {
            holder.number.setText(activity.getString(R.string.scan_folder_song_number, Integer.valueOf(num)));
        }
        holder.icon.setBackgroundResource(SkinManager.getInstance(activity).getFolderIcon());
        holder.text.setText(path);
        // The checked state is reset on every bind, because a recycled row still carries the state
        // of the row it last showed.
        holder.checkBox.setChecked(selectedPaths.contains(path));
        holder.checkBox.setTag(path);
        return convertView;
    }

}
