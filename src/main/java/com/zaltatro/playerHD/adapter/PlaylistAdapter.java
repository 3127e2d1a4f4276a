/*
 * Lists playlists (TaskRecord) in rows that can expand an inline ListView holding a rename and
 * delete menu. Every row shares one Menu and one PopMenuAdapter, so at most one row shows the menu
 * at a time. PlaylistTouchListener calls toggleExpandedAt when a row's menu button is released,
 * which records the selected position and the expanded flag; getView then shows the inner list
 * only for that row. A tap on an inner menu item goes to the MenuItemListener with the row
 * position taken from the inner list's tag, and the menu then collapses.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.activity.MyPlayListActivity;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class PlaylistAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Together with selectedPosition, which starts at 0, this flag decides the one expanded row.
     */
    private boolean expanded = false;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Shared by every row's inner ListView, so rebuilding the menu updates all rows at once.
     */
    private PopMenuAdapter innerAdapter;
    private MenuItemListener callback;
    private Menu menu;
    private int selectedPosition;
    private View.OnTouchListener touchListener = new PlaylistTouchListener(this);

    public PlaylistAdapter(Context context, ArrayList items, MenuItemListener callback, View.OnClickListener onClickListener) {
        this.context = context;
        this.clickListener = onClickListener;
        this.items = items;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.menu = AppUtils.createMenuBuilder(this.context);
        this.innerAdapter = new PopMenuAdapter(this.context, this.menu);
    }

    /**
     * Tapping the same position toggles the menu, and any other position opens it. Example:
     * expanded at 2, a tap on 2 collapses it, and a tap on 5 expands row 5. The menu is rebuilt
     * each time with rename and delete, both at order 0.
     */
    public final void toggleExpandedAt(int position) {
        boolean z = true;
        if (this.selectedPosition == position) {
            if (this.expanded) {
                z = false;
            }
            this.expanded = z;
        } else {
            this.expanded = true;
        }
        this.selectedPosition = position;
        this.menu.clear();
        this.menu.add(0, R.id.pop_rightmenu_rename, 0, R.string.pop_rightmenu_rename).setIcon(R.drawable.audio_list_item_rightmenu_rename);
        this.menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);
        this.innerAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * The old list is cleared before it is replaced, so anyone still holding it sees it emptied;
     * notifyDataSetChanged is not called here.
     */
    public final void setItems(ArrayList item_list) {
        this.items.clear();
        this.items = item_list;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.playlist_item, null);
            holder = new RecommendViewHolder(this);
            holder.itemView = convertView.findViewById(R.id.pl_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.pl_icon);
            holder.title = (TextView) convertView.findViewById(R.id.pl_title);
            holder.actionButton = (ImageButton) convertView.findViewById(R.id.pl_toggle_menu);
            holder.listView = (ListView) convertView.findViewById(android.R.id.list);
            // Each newly inflated row binds its inner list to the same shared innerAdapter.
            holder.listView.setAdapter(this.innerAdapter);
            holder.listView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        TaskRecord playlist = (TaskRecord) this.items.get(position);
        holder.title.setText(playlist.getLabel());
        // These tags are set on every bind, so the touch and click listeners and the inner menu read
        // the row's current position.
        holder.listView.setTag(Integer.valueOf(position));
        holder.actionButton.setTag(Integer.valueOf(position));
        holder.actionButton.setOnTouchListener(this.touchListener);
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this.clickListener);
        Context context = this.context;
        int listMode = MyPlayListActivity.getTabMode();
        // no menu button for the "create playlist" entry (-1) or the play histories (2, 3), nor for
        // the first entry in list mode 1
        if (playlist.getType() > 3 && (position != 0 || listMode != 1)) {
            holder.actionButton.setVisibility(0);
        } else {
            holder.actionButton.setVisibility(8);
        }
        if (playlist.getType() == -1) {
            holder.icon.setBackgroundResource(R.drawable.btn_myplaylist_create_playlist_icon);
        } else {
            holder.icon.setBackgroundResource(R.drawable.btn_playlist_icon);
        }
        // Rows that are not expanded hide the inner list with GONE (8), so it takes no space.
        if (this.expanded && this.selectedPosition == position) {
            holder.listView.setVisibility(0);
        } else {
            holder.listView.setVisibility(8);
        }
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.callback != null && this.innerAdapter != null) {
            MenuItem item = (MenuItem) this.innerAdapter.getItem(position);
            this.callback.onMenuItemClick(item, ((Integer) parent.getTag()).intValue(), view);
        }
        // The menu collapses after any tap, even when there is no callback.
        this.expanded = false;
        notifyDataSetChanged();
    }
}
