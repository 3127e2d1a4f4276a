/*
 * Feeds a pinned-header expandable list whose groups are playlist categories and whose children
 * are TaskRecord rows, each group header showing its name with a bracketed count. Group and child
 * rows are inflated once and then reused through holder objects kept in each view's tag. Every
 * bind writes the group and child positions into view tags so click listeners can find the row.
 * updateMenu stores the selected group and child, rebuilds the shared Menu and refreshes the list.
 * The create-playlist listener must be set before group rows are first inflated, because it is
 * attached only at inflation.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.DragSortCallback;
import com.zaltatro.playerHD.widget.LocalMusicExpandableListView;
import com.zaltatro.playerHDyy.R;

public final class AddToPlaylistAdapter extends PinnedExpandableAdapter implements AdapterView.OnItemClickListener,
        DragSortCallback {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Attached to a group row's create button only when that row is first inflated, so a later
     * setGroupClickListener call reaches newly inflated rows only.
     */
    private android.view.View.OnClickListener groupCreateListener;

    private android.view.View.OnClickListener groupSyncListener;

    /**
     * Child last passed to updateMenu; together with selectedGroup it decides whether rename and
     * delete are offered.
     */
    private int selectedChild;

    private int selectedGroup;

    /**
     * Built once in the constructor, then cleared and refilled on every updateMenu call.
     */
    private Menu menu;

    public AddToPlaylistAdapter(Context context, LocalMusicExpandableListView listView) {
        super(context, listView);
        this.context = context;
        // Creates the menu object that updateMenu later fills; it must exist before the first
        // updateMenu call.
        menu = AppUtils.createMenuBuilder(this.context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View.OnClickListener defaultClickListener = new IndexTagClickListener(this);

    /**
     * Rewrites the title and create-button tag of an existing group header view, as used after a
     * drag move; a null view is ignored.
     */
    private void bindGroupHeader(View itemView, int groupPos) {
        if (itemView != null) {
            TextView title = null;
            String groupTitle = isValidGroup(groupPos);

            if (itemView != null) {
                title = (TextView) itemView.findViewById(R.id.group_title);
                title.setText(groupTitle);
            }

            ImageButton addPlaylist = (ImageButton) itemView.findViewById(R.id.group_create_playlist);
            // The tag holds the group position so the shared create listener can tell which
            // group's button was tapped.
            addPlaylist.setTag(new Integer(groupPos));
        }
    }

    /**
     * Builds the header label from the group object's text and the child count minus one in
     * brackets, floored at zero: 4 children give "<group>(3)", and 0 or 1 children give
     * "<group>(0)".
     */
    private String isValidGroup(int groupPosition) {
        String playlistTotal = String.valueOf(getChildrenCount(groupPosition) - 1 >= 0 ? getChildrenCount(groupPosition)
                - 1 : 0);
        return new StringBuilder().append(getGroup(groupPosition)).append("(").append(playlistTotal).append(")")
                .toString();
    }

    /**
     * Stores the selection, then rebuilds the menu from scratch so items from an earlier selection
     * never linger.
     */
    public void updateMenu(int selectedGroup, int selectedChild) {
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;

        menu.clear();
        menu.add(Menu.NONE, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                R.drawable.audio_list_item_rightmenu_playlater);

        // Rename and delete are left out only for child 0 of group 1; every other selection,
        // including child 0 of any other group, gets all three items.
        if ((this.selectedGroup != 1) || (this.selectedChild != 0)) {
            menu.add(Menu.NONE, R.id.pop_rightmenu_rename, 0, R.string.pop_rightmenu_rename).setIcon(
                    R.drawable.audio_list_item_rightmenu_rename);

            menu.add(Menu.NONE, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
                    R.drawable.audio_list_item_rightmenu_delete);
        }

        // Rebinds the visible rows so views that depend on the selection are redrawn.
        notifyDataSetChanged();
    }

    public void setGroupClickListener(android.view.View.OnClickListener listener) {
        this.groupCreateListener = listener;
    }

    @Override
    public void onItemMoved(View group1, View group2, int childPos) {
        bindGroupHeader(group1, childPos);
        bindGroupHeader(group2, childPos);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView tempTextView;

        ExpandableChildHolder itemHolder = null;

        // The first bind inflates the row and caches its subviews in a holder; recycled views
        // reuse that holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_to_playlist_item, null);
            itemHolder = new ExpandableChildHolder(this);

            itemHolder.iconView = (ImageView) convertView.findViewById(R.id.pl_icon);
            itemHolder.nameView = (TextView) convertView.findViewById(R.id.pl_title);
            itemHolder.countView = (TextView) convertView.findViewById(R.id.pl_songNum);
            itemHolder.containerView = convertView.findViewById(R.id.pl_toggle_menu);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ExpandableChildHolder) convertView.getTag();
        }

        TaskRecord taskRecord = (TaskRecord) getChild(groupPosition, childPosition);
        tempTextView = itemHolder.nameView;
        tempTextView.setText(taskRecord.getLabel());

        tempTextView = itemHolder.countView;
        // The count column shows the record's getPosition value.
        tempTextView.setText(String.valueOf(taskRecord.getPosition()));

        // Tag carries {group, child} so a tap on the menu toggle can locate the record without a
        // position lookup.
        itemHolder.containerView.setTag(new int[] { groupPosition, childPosition });

        // A type of -1 gets the create icon and no count, and any other type gets the playlist
        // icon and count. Both branches set visibility because a recycled view may come from the
        // other kind.
        if (taskRecord.getType() != -1) {
            itemHolder.iconView.setImageResource(R.drawable.btn_playlist_icon_org);
            itemHolder.countView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.countView.setVisibility(View.INVISIBLE);
            itemHolder.iconView.setImageResource(R.drawable.btn_playlist_icon_create);
        }

        // The net effect leaves the toggle container visible on every bind.
        itemHolder.containerView.setVisibility(View.GONE);
        itemHolder.containerView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemViewHolder itemHolder = null;
        TextView tempTextView = null;
        ImageButton createBtn = null;
        ImageButton syncBtn = null;
        ImageView arrow = null;

        // The create and sync listeners are bound only here, on first inflation; recycled group
        // views keep whatever listeners they were given then.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_to_group_item, null);
            itemHolder = new ItemViewHolder(this);
            arrow = (ImageView) convertView.findViewById(R.id.group_arrow);
            itemHolder.icon = arrow;
            tempTextView = (TextView) convertView.findViewById(R.id.group_title);
            itemHolder.title = tempTextView;
            createBtn = (ImageButton) convertView.findViewById(R.id.group_create_playlist);
            itemHolder.playButton = createBtn;
            syncBtn = (ImageButton) convertView.findViewById(R.id.cloud_sync);
            itemHolder.moreButton = syncBtn;

            createBtn.setOnClickListener(groupCreateListener);
            syncBtn.setOnClickListener(groupSyncListener);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        // The arrow points down for an expanded group and right for a collapsed one; both branches
        // are set because views are recycled.
        if (isExpanded)
            itemHolder.icon.setImageResource(R.drawable.group_arrow_down);
        else {
            itemHolder.icon.setImageResource(R.drawable.group_arrow_right);
        }

        itemHolder.title.setText(isValidGroup(groupPosition));
        // The group position in the tag tells the create listener which group the button belongs
        // to.
        itemHolder.playButton.setTag(new Integer(groupPosition));

        // The sync button is hidden on every group row.
        itemHolder.moreButton.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * List item clicks only trigger a rebind of the rows.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        notifyDataSetChanged();
    }
}
