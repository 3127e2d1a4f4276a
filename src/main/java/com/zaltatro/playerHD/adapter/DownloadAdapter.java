/*
 * Drives a two-group expandable download screen. Group 0 holds DownloadTask entries and every
 * other group holds KGSong rows; getDownloadTasks reads group 0 back out, while getSongs and
 * getSongList read group 1. One child layout carries both a download panel and a song panel and
 * shows only one of them per group. It also has an inline GridView menu that appears under the
 * single child recorded in menuGroup and menuChild while menuOpen is set. toggleMenu updates that
 * state, rebinds and scrolls the list so a menu opened near the bottom stays on screen; picking a
 * menu entry forwards it with the stored positions to the PopMenuListener and closes the menu.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.LocalMusicExpandableListView;
import com.zaltatro.playerHD.widget.PinnedHeaderExpandableListView;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdapter extends PinnedExpandableAdapter implements AdapterView.OnItemClickListener {
    /**
     * Feeds the inline grid menu; toggleMenu hands it the shared Menu on every call.
     */
    OptionMenuAdapter menuAdapter;
    PopMenuListener popMenuListener;
    Menu menu;
    Context context;
    private LayoutInflater inflater;
    /**
     * Bound to each download row's delete icon, whose keyed tag holds that row's DownloadTask.
     */
    private View.OnClickListener deleteListener;
    private android.view.View.OnClickListener startAllListener;
    private android.view.View.OnClickListener deleteAllListener;
    private android.view.View.OnClickListener editListener;
    /**
     * Chooses the stop-all or start-all caption on the group header.
     */
    private boolean downloadingAll;
    private PinnedHeaderExpandableListView listView;

    private android.view.animation.Animation scaleInAnimation;

    private android.view.animation.Animation scaleOutAnimation;

    public DownloadAdapter(Context context, PinnedHeaderExpandableListView listView, List list, List list2,
            PopMenuListener listener, android.view.View.OnClickListener clickListener,
            android.view.View.OnClickListener onClickListener2, android.view.View.OnClickListener onClickListener3,
            android.view.View.OnClickListener onClickListener4, Menu menu) {
        // The four click listeners go, in order, to the per-task delete icon, the start-all
        // caption, the delete-all caption and the edit row; menu holds the items shown in the
        // inline grid.
        super(context, listView, list, list2);

        this.context = context;
        this.listView = listView;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuAdapter = new OptionMenuAdapter(this.context);
        popMenuListener = listener;
        deleteListener = clickListener;
        startAllListener = onClickListener2;
        deleteAllListener = onClickListener3;
        editListener = onClickListener4;
        this.menu = menu;

        scaleInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.scale_in_up);
        scaleOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.scale_out_up);
    }

    /**
     * Refreshes an existing header view: group 0 shows the download control row and hides edit,
     * and other groups do the reverse; a null view is ignored.
     */
    private void bindGroupRow(View itemView, int groupPos) {
        if (itemView != null) {
            ((TextView) itemView.findViewById(R.id.download_title)).setText(isValidGroup(groupPos));
            if (groupPos == 0) {
                itemView.findViewById(R.id.download_edit).setVisibility(View.GONE);
                itemView.findViewById(R.id.download_control).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.download_edit).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.download_control).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The header label is the group text plus the full child count, so 7 children give
     * "<group>(7)".
     */
    private String isValidGroup(int groupPos) {
        return new StringBuilder().append(getGroup(groupPos)).append("(").append(getChildrenCount(groupPos))
                .append(")").toString();
    }

    /**
     * Group of the child whose inline menu is open or was last toggled; -1 before any toggle.
     */
    private int menuGroup = -1;

    private int menuChild = -1;

    private View.OnClickListener toggleMenuListener = new SongClickListener(this);

    private View.OnClickListener audioIconListener = new PlayLaterClickListener(this);

    private View.OnClickListener menuItemListener = new MenuClickListener(this);

    /**
     * When true, song rows hide the menu button and make the play-later icon invisible.
     */
    public boolean menuHidden = false;

    // 是否打开菜单
    private boolean menuOpen = false;

    /**
     * 显示或隐藏菜单
     */
    public void toggleMenu(int groupPos, int childPos) {
        // Records whether the menu was closed (1) or open (0) before this call, which chooses the
        // scroll rule below.
        final int menuWasClosed = menuOpen ? 0 : 1;
        final Activity activity = (Activity) context;

        menuAdapter.setMenu(menu);

        // Tapping the same child again flips the menu, while a different child always opens it
        // there, so at most one row menu is open at a time.
        if ((menuGroup == groupPos) && (menuChild == childPos)) {
            menuOpen = !menuOpen;
        } else
            menuOpen = true;

        menuGroup = groupPos;
        menuChild = childPos;

        // Rebinds so getChildView shows or hides the grid for the new selection.
        notifyDataSetChanged();

        if (listView != null) {
            // Converts the group/child pair to a flat list index, then to an on-screen child index
            // by subtracting the first visible position; childView is null when the row is off
            // screen, and then nothing scrolls.
            long packedPos = LocalMusicExpandableListView.getPackedPositionForChild(menuGroup, menuChild);
            int flatPos = listView.getFlatListPosition(packedPos);

            int paddingHeight = listView.getHeight();
            float itemHeight = activity.getResources().getDimension(R.dimen.list_item_height);
            float menuItemHeight = activity.getResources().getDimension(R.dimen.list_menu_item_height);
            int first = listView.getFirstVisiblePosition();
            View firstView = listView.getChildAt(0);
            View childView = listView.getChildAt(flatPos - first);
            if ((firstView != null) && (childView != null) && menuOpen) {
                // Adjusts only while the menu is open and the row's bottom is within one item
                // height of the list's bottom edge.
                if (paddingHeight - childView.getBottom() <= itemHeight) {
                    if (menuWasClosed != 0) {
                        // Opening a menu scrolls up so the row plus its menu fit. For example,
                        // with a height of 800, a row bottom of 760 and a menu height of 60,
                        // offset = 760 + 60 - 800 = 20, and the first row is placed 20 pixels
                        // above its current top.
                        int offset = (int) (childView.getBottom() + menuItemHeight - paddingHeight);
                        if (childView.getBottom() + menuItemHeight > paddingHeight) {
                            listView.setSelectionFromTop(first, -offset + firstView.getTop());
                        }
                    } else {
                        // The menu was already open, as when moving to another row, so the list
                        // scrolls only enough to bring the row's own bottom inside the list.
                        int offset = childView.getBottom() - paddingHeight;
                        if (childView.getBottom() > paddingHeight) {
                            listView.setSelectionFromTop(first, -offset + firstView.getTop());
                        }
                    }

                }

            }
        }
    }

    @Override
    public void onItemMoved(View view, View view2, int i) {
        bindGroupRow(view, i);
        bindGroupRow(view2, i);

    }

    /**
     * Affects only the header caption; it takes effect on the next group rebind.
     */
    public void setDownloadingAll(boolean flag) {
        downloadingAll = flag;
    }

    /**
     * Returns group 1's children as an array, or the shared AppConstants.EMPTY_SONGS constant when
     * group 1 is null or empty.
     */
    public KGSong[] getSongs() {
        List childrenList = getChildren(1);
        KGSong[] songArray = null;
        if ((childrenList != null) && (childrenList.size() > 0)) {
            songArray = (KGSong[]) childrenList.toArray(new KGSong[childrenList.size()]);
        } else {
            songArray = AppConstants.EMPTY_SONGS;
        }
        return songArray;
    }

    /**
     * Copies group 1's songs into a new list; when there are none it returns the shared
     * KGDBOperation.EMPTY_SONG_LIST instead of a new list.
     */
    public ArrayList getSongList() {
        List childrenList = getChildren(1);
        ArrayList tempList = null;
        if ((childrenList != null) && (childrenList.size() > 0)) {
            tempList = new ArrayList();
            for (int i = 0; i < childrenList.size(); i++)
                tempList.add((KGSong) childrenList.get(i));
        } else {
            tempList = KGDBOperation.EMPTY_SONG_LIST;
        }
        return tempList;
    }

    /**
     * Returns group 0's tasks as an array, or null when there are none.
     */
    public DownloadTask[] getDownloadTasks() {
        List childrenList = getChildren(0);
        DownloadTask[] taskArray = null;
        if ((childrenList != null) && (childrenList.size() > 0)) {
            taskArray = (DownloadTask[]) childrenList.toArray(new DownloadTask[childrenList.size()]);
        }
        return taskArray;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        DownloadTask tmpDownloadTask;
        KGSong kgSong;
        TextView tempTextView;

        // Child views are reused without a holder, so every bind looks its subviews up again and
        // must set every visibility it depends on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_child_item, null);
        }
        final View audioitem = convertView.findViewById(R.id.download_audio_pannel);
        final View downloadingItem = convertView.findViewById(R.id.download_downloading_pannel);
        final GridView menuView = (GridView) convertView.findViewById(R.id.audio_list_menu_gridview);

        menuView.setOnItemClickListener(this);
        menuView.setAdapter(menuAdapter);
        menuView.setBackgroundResource(SkinManager.getInstance(context).getMenuBackground());

        // The grid shows only under the recorded child of group 1 while menuOpen is set, with one
        // column per menu item so all items sit on one line.
        if ((groupPosition == 1) && (this.menuGroup == groupPosition) && (this.menuChild == childPosition) && menuOpen) {
            menuView.setNumColumns(menu.size());
            menuView.setVisibility(View.VISIBLE);

            if (menuAdapter != null)
                menuAdapter.notifyDataSetChanged();

        } else {
            menuView.setVisibility(View.GONE);
        }

        if (groupPosition == 0) {
            audioitem.setVisibility(View.GONE);
            downloadingItem.setVisibility(View.VISIBLE);

            tmpDownloadTask = (DownloadTask) getChild(groupPosition, childPosition);

            String fileName = tmpDownloadTask.getFileName();
            // Drops the text after the last dot, so "song.mp3" becomes "song" and "a.b.mp3"
            // becomes "a.b"; empty names and names without a dot stay as they are.
            fileName = (TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") == -1) ? fileName : fileName
                    .substring(0, fileName.lastIndexOf("."));
            String fileHash = tmpDownloadTask.getKey();

            // The row is tagged with the task key and, under a keyed tag, with the task itself, so
            // code holding either one can find the matching row.
            downloadingItem.setTag(fileHash);
            downloadingItem.setTag(R.id.download_list_item_cache, tmpDownloadTask);

            ImageView imagView = (ImageView) downloadingItem.findViewById(R.id.download_state);
            TextView fileNameView = (TextView) downloadingItem.findViewById(R.id.download_title);
            ProgressBar progressBar = (ProgressBar) downloadingItem.findViewById(R.id.download_progressbar);
            TextView downLoadInfo = (TextView) downloadingItem.findViewById(R.id.download_intro);
            ImageView deleteDownloadImgView = (ImageView) downloadingItem.findViewById(R.id.download_delete);
            deleteDownloadImgView.setOnClickListener(deleteListener);
            deleteDownloadImgView.setTag(R.id.download_delete, tmpDownloadTask);

            tempTextView = fileNameView;
            tempTextView.setText(fileName);
            long downloadFileLen = tmpDownloadTask.getDownloadedSize();
            long lengthlong = tmpDownloadTask.getFileSize();
            int downloadPrecent = 0;

            if (lengthlong > 0) {
                // Multiplying before dividing keeps whole percents: 512 of 2048 bytes gives 51200
                // / 2048 = 25, and a file size of 0 or less leaves 0.
                downloadPrecent = (int) (downloadFileLen * 100 / lengthlong);
            }

            int speedInt = tmpDownloadTask.getTracker().getSpeed();
            tmpDownloadTask.getTracker().getAverageSpeed();
            downLoadInfo.setText(StringUtil.formatSize(downloadFileLen) + " / " + StringUtil.formatSize(lengthlong)
                    + "  " + speedInt + "K/S" + "  " + downloadPrecent + "%");
            progressBar.setProgress(downloadPrecent);
            int status = -1;
            // A running task is re-read from ServiceBridge for its current status. Status 2 or 3
            // shows the progress bar and the downloading icon; any other value shows the continue
            // prompt and hides the bar.
            if (ServiceBridge.isRunning(fileHash)) {
                tmpDownloadTask = ServiceBridge.getTask(fileHash);
                if (tmpDownloadTask.getStatus() != null) {
                    // Integer.parseInt throws NumberFormatException if the status string is not
                    // numeric.
                    status = Integer.parseInt(tmpDownloadTask.getStatus());
                }

                if (status == 2 || status == 3) {
                    progressBar.setVisibility(View.VISIBLE);
                    imagView.setImageResource(SkinManager.getInstance(context).getDownloadingIcon());
                } else {
                    downLoadInfo.setText(context.getString(R.string.download_continue));
                    imagView.setImageResource(SkinManager.getInstance(context).getContinueDownloadIcon());
                    progressBar.setVisibility(View.GONE);
                }

            } else {
                // A task that is not running shows the waiting state if ServiceBridge reports it
                // finished, and otherwise the continue prompt; the bar stays visible either way.
                if (ServiceBridge.isFinished(fileHash)) {
                    imagView.setImageResource(SkinManager.getInstance(context).getWaitingIcon());
                    downLoadInfo.setText(context.getString(R.string.download_waiting));

                } else {
                    downLoadInfo.setText(context.getString(R.string.download_continue));
                    imagView.setImageResource(SkinManager.getInstance(context).getContinueDownloadIcon());
                }

                progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            audioitem.setVisibility(View.VISIBLE);
            View toggleMenu = audioitem.findViewById(R.id.btn_toggle_menu);
            toggleMenu.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
            downloadingItem.setVisibility(View.GONE);
            ImageView indicator = (ImageView) audioitem.findViewById(R.id.indicator);
            ImageView itemIcon = (ImageView) audioitem.findViewById(R.id.audio_item_icon);
            itemIcon.setOnClickListener(audioIconListener);
            TextView songTitle = (TextView) audioitem.findViewById(R.id.title);
            View menuButton = audioitem.findViewById(R.id.btn_toggle_menu);
            menuButton.setOnClickListener(toggleMenuListener);
            View menuItemDelete = audioitem.findViewById(R.id.btn_delete_audio);
            View menuItemAdd = audioitem.findViewById(R.id.btn_add_to);
            kgSong = (KGSong) getChild(groupPosition, childPosition);
            tempTextView = songTitle;
            tempTextView.setText(kgSong.getDisplayName());

            // Type 1 songs use the secondary text colour and hide the play-later icon, and type 0
            // songs use the primary colour and show it.
            if (kgSong.getType() == 1) {
                songTitle.setTextColor(SkinManager.getInstance(context).getSecondaryTextColor());
                itemIcon.setVisibility(View.GONE);
            } else if (kgSong.getType() == 0) {
                songTitle.setTextColor(SkinManager.getInstance(context).getPrimaryTextColor());
                itemIcon.setVisibility(View.VISIBLE);
            }

            // The {group, child} tags let the toggle, play-later and menu-item listeners locate
            // the song.
            menuButton.setTag(new Integer[] { groupPosition, childPosition });
            itemIcon.setTag(new Integer[] { groupPosition, childPosition });

            String path = kgSong.getFilePath();
            String format = TextUtils.isEmpty(kgSong.getExtName()) ? ((TextUtils.isEmpty(path) || path.indexOf(".") == -1) ? null
                    : (path.substring(path.lastIndexOf(".") + 1))) : null;

            if (menuHidden) {
                menuButton.setVisibility(View.GONE);
                itemIcon.setVisibility(View.INVISIBLE);
            } else {
                menuButton.setVisibility(View.VISIBLE);
                itemIcon.setVisibility(View.VISIBLE);
            }

            // The indicator marks the song that ServiceUtil reports as current.
            if (ServiceUtil.isCurrentSong(kgSong)) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }

            itemIcon.setBackgroundResource(R.color.transparent);

            menuButton.setVisibility(View.GONE);

            menuItemDelete.setOnClickListener(menuItemListener);
            menuItemAdd.setOnClickListener(menuItemListener);

            menuItemDelete.setTag(new Integer[] { groupPosition, childPosition });
            menuItemAdd.setTag(new Integer[] { groupPosition, childPosition });

        }

        return convertView;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder itemHolder = null;
        TextView tempTextView = null;
        LinearLayout controlButton = null;
        TextView addpl = null;
        ImageView arrow = null;

        // Listeners are bound only on first inflation; recycled group views keep them through the
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_group_item, null);
            itemHolder = new GroupViewHolder(this);
            arrow = (ImageView) convertView.findViewById(R.id.group_arrow);
            itemHolder.icon = arrow;
            tempTextView = (TextView) convertView.findViewById(R.id.download_title);
            itemHolder.title = tempTextView;
            controlButton = (LinearLayout) convertView.findViewById(R.id.download_control);
            itemHolder.titleRow = controlButton;
            addpl = (TextView) convertView.findViewById(R.id.download_all_start);
            itemHolder.subtitle = addpl;
            TextView downloadDelAll = ((TextView) convertView.findViewById(R.id.download_all_delete));
            itemHolder.sizeText = downloadDelAll;
            LinearLayout downloadControl = ((LinearLayout) convertView.findViewById(R.id.download_edit));
            itemHolder.actionRow = downloadControl;
            addpl.setOnClickListener(startAllListener);
            downloadDelAll.setOnClickListener(deleteAllListener);
            downloadControl.setOnClickListener(editListener);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (GroupViewHolder) convertView.getTag();
        }

        // Group 0 shows the start-all and delete-all row only when it has tasks, and other groups
        // show the edit row only when they have children.
        if (groupPosition == 0) {
            itemHolder.actionRow.setVisibility(View.GONE);
            if (getChildrenCount(groupPosition) == 0) {
                itemHolder.titleRow.setVisibility(View.GONE);
            } else {
                itemHolder.titleRow.setVisibility(View.VISIBLE);
            }

        } else {
            itemHolder.titleRow.setVisibility(View.GONE);

            if (getChildrenCount(groupPosition) == 0) {
                itemHolder.actionRow.setVisibility(View.GONE);
            } else {
                itemHolder.actionRow.setVisibility(View.VISIBLE);
            }

        }

        itemHolder.title.setText(isValidGroup(groupPosition));

        if (isExpanded)
            itemHolder.icon.setImageResource(R.drawable.group_arrow_down);
        else {
            itemHolder.icon.setImageResource(R.drawable.group_arrow_right);
        }

        // The caption reflects the flag set through setDownloadingAll.
        if (downloadingAll) {
            itemHolder.subtitle.setText(R.string.download_all_stop);
        } else {
            itemHolder.subtitle.setText(R.string.download_all_start);
        }

        return convertView;

    }

    /**
     * A onClick listener for pop menu item.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Forwards the chosen item with the stored menuGroup and menuChild, then closes the menu
        // and rebinds so the grid disappears.
        if ((popMenuListener != null) && (menuAdapter != null)) {
            MenuItem item1 = (MenuItem) menuAdapter.getItem(position);
            popMenuListener.onMenuItemClick(item1, menuGroup, menuChild);
        }

        menuOpen = false;
        notifyDataSetChanged();
    }
}
