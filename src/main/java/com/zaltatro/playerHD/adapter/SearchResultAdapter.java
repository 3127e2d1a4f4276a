/*
 * Displays mixed search results from one flat list of KGSong entries. Item types 1, 2 and 3 are
 * section headers for singers, local songs and network songs; other entries are result rows, and
 * getType picks the singer (2), local (0) or network (1) layout. Each row tags its clickable parts
 * with its position so the listeners built from this adapter can find the song. One option grid at
 * a time is open, tracked by expandedPosition and menuExpanded and filled by a shared
 * OptionMenuAdapter that toggleMenu switches between localMenu and netMenu. An entry whose id is
 * Long.MIN_VALUE marks the local-results slot that replaceLocalPlaceholder fills.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.SingerImageLoader;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class SearchResultAdapter extends BaseListAdapter implements OnItemClickListener {

    /**
     * Headers and songs in display order. clearSongs, addSongs and replaceLocalPlaceholder lock on
     * this adapter; removeSong and getView do not.
     */
    ArrayList songs = new ArrayList(0);

    public boolean selectionMode = false;

    private boolean enabled = true;

    int scrollOffset;

    int menuPosition = 0;

    private boolean menuVisible = false;

    /**
     * Whether the grid at expandedPosition is open. toggleMenu flips or sets it, and hideMenu and
     * a menu choice in onItemClick clear it.
     */
    boolean menuExpanded = false;

    /**
     * Holds "left" or "right". It picks the grid background and whether the column count comes
     * from leftMenu or currentMenu. toggleMenu always sets "right".
     */
    String menuDirection = "left";

    private SingerImageLoader imageLoader;

    private int lastPosition = -1;

    /**
     * Row whose menu was last toggled, -1 before any toggle. onItemClick passes it to the menu
     * listener to identify the song.
     */
    int expandedPosition = -1;

    private OnClickListener defaultClickListener;

    private OnClickListener headerClickListener;

    /**
     * Attached to every row's toggle area, whose tag holds the row position.
     */
    private OnClickListener toggleClick = new SongItemClickListener(this);

    private OnClickListener collapseClick = new MenuScrollClickListener(this);

    SkinActivity activity;

    Menu leftMenu;

    Menu localMenu;

    Menu netMenu;

    /**
     * The menu loaded into menuAdapter. It starts as localMenu and is switched by toggleMenu
     * according to the tapped song's type.
     */
    Menu currentMenu;

    public LayoutInflater inflater;

    OptionMenuAdapter menuAdapter;

    private OnClickListener unusedListener;

    MenuItemListener menuListener;

    private OnClickListener editModeClickListener;

    static int MODE_FIRST = 1;

    static int MODE_SECOND = 2;

    private int pageIndex;

    /**
     * Attached to every row's left icon, which is tagged with the row position.
     */
    private OnClickListener localIconClick = new PlayLaterClickListener4(this);

    /**
     * Shared by the three edit-mode buttons of every row, each tagged with its row position.
     */
    private OnClickListener menuItemClick = new ItemMenuClickListener(this);

    /**
     * Chains to the private constructor, then adds the header and edit-mode listeners and creates
     * the image loader. imageLoader is created only here, and singer rows and clearImageCache both
     * use it.
     */
    public SearchResultAdapter(SkinActivity activity, OnClickListener defaultListener,
            OnClickListener headerListener, MenuItemListener menuListener, Menu leftMenu,
            Menu localMenu, Menu netMenu, OnClickListener editModeClickListener) {
        this(activity, defaultListener, menuListener, leftMenu, localMenu, netMenu);
        this.headerClickListener = headerListener;
        this.editModeClickListener = editModeClickListener;
        this.imageLoader = new SingerImageLoader(activity);
    }

    private SearchResultAdapter(SkinActivity activity, OnClickListener defaultListener,
            MenuItemListener menuListener, Menu leftMenu, Menu localMenu, Menu netMenu) {
        this.activity = activity;
        this.defaultClickListener = defaultListener;
        this.unusedListener = null;
        this.pageIndex = 0;
        this.inflater = activity.getLayoutInflater();
        // A single menu adapter serves every row's grid, so an open grid always shows whichever
        // menu toggleMenu loaded last.
        this.menuAdapter = new OptionMenuAdapter(activity);
        this.menuListener = menuListener;
        this.leftMenu = leftMenu;
        this.localMenu = localMenu;
        this.netMenu = netMenu;
        this.menuVisible = false;
        this.currentMenu = this.localMenu;
    }

    public final void clearSongs() {
        synchronized (this) {
            songs.clear();
        }
    }

    /**
     * Removes the song, then drops a section header left with nothing under it. A single remaining
     * entry is removed. A local header (2) directly followed by the network header (3) at the
     * start, or at indexes 2 and 3, loses the local header. For example, [2, song, 3, song] with
     * index 1 removed becomes [2, 3, song], and the 2 is then removed. Index errors on shorter
     * lists are caught and leave the list as it is.
     */
    public final void removeSong(int pos) {
        songs.remove(pos);
        // 分组只剩下标题时，把该标题一并移除
        try {
            if (songs.size() == 1) {
                songs.remove(0);
                return;
            } else if (((KGSong) songs.get(0)).getItemType() == 2
                    && ((KGSong) songs.get(1)).getItemType() == 3) {
                songs.remove(0);
            } else if (((KGSong) songs.get(2)).getItemType() == 2
                    && ((KGSong) songs.get(3)).getItemType() == 3) {
                songs.remove(2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends under the adapter lock and ignores null. The caller must notify the list.
     */
    public final void addSongs(ArrayList list) {
        synchronized (this) {
            if (list != null) {
                songs.addAll(list);
            }
        }
    }

    public final boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Closes whichever grid is open and redraws; expandedPosition is kept.
     */
    public final void hideMenu() {
        menuExpanded = false;
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a missing or empty menu, a negative position or the placeholder entry.
     * Local songs load localMenu and network songs netMenu; other types keep the current menu.
     * Tapping the same row again flips menuExpanded, while a different row always opens. For
     * example, toggling 4 opens, toggling 4 again closes, and toggling 6 then opens at 6.
     */
    public final void toggleMenu(int position) {
        if (currentMenu == null) {
            return;
        }
        if (currentMenu.size() <= 0) {
            return;
        }
        if (position >= 0) {
            if (((KGSong) songs.get(position)).getId() == Long.MIN_VALUE) {
                return;
            }
            if (((KGSong) songs.get(position)).getType() == 0) {
                currentMenu = localMenu;
            } else if (((KGSong) songs.get(position)).getType() == 1) {
                currentMenu = netMenu;
            }

            // 更新menu中的内容，本地|网络
            menuAdapter.setMenu(currentMenu);

            if (expandedPosition == position) {
                menuExpanded = !menuExpanded;
            } else {
                menuExpanded = true;
            }
            expandedPosition = position;
            menuDirection = "right";
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the last entry whose id is Long.MIN_VALUE, removes it and inserts the list at its
     * index so the results take its place. [header, placeholder, header, x] with local songs a and
     * b becomes [header, a, b, header, x].
     */
    public final void replaceLocalPlaceholder(ArrayList list) {
        synchronized (this) {
            if (list != null) {
                int placeholderPos = -1;
                for (int i = 0; i < songs.size(); i++) {
                    final KGSong song = (KGSong) songs.get(i);
                    if (song.getId() == Long.MIN_VALUE) {
                        placeholderPos = i;
                    }
                }
                if (placeholderPos != -1) {
                    songs.remove(placeholderPos);
                }
                songs.addAll(placeholderPos, list);
            }
        }
    }

    /**
     * Uses the loader created by the public constructor.
     */
    public final void clearImageCache() {
        imageLoader.clearCache();
    }

    // ---------------------------------------------------------
    // AdapterInterface
    // ---------------------------------------------------------

    public final int getCount() {
        return songs.size();
    }

    public final Object getItem(int i) {
        return songs.get(i);
    }

    public final long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The view and holder are built once per new row. All rows share the same listeners and
        // the same menu adapter in their grids.
        if (null == view) {
            view = inflater.inflate(R.layout.search_result_list_item, null);
            holder = new ViewHolder();
            holder.cover = (ImageView)view.findViewById(R.id.indicator);
            holder.badge = (ImageView)view.findViewById(R.id.singer_image);
            holder.leftIcon = (ImageView)view.findViewById(R.id.search_result_local_music_icon);
            holder.headerLayout = (RelativeLayout)view.findViewById(R.id.common_divider_item_bg);
            holder.bottomLayout = (RelativeLayout)view
                    .findViewById(R.id.btn_toggle_menu_relativelayout);
            holder.topLayout = (RelativeLayout)view.findViewById(R.id.search_result_bg);
            holder.subtitle = (TextView)view.findViewById(R.id.common_divider_item_title);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.actionText = (TextView)view.findViewById(R.id.isnew);
            holder.actionLayout = (LinearLayout)view
                    .findViewById(R.id.search_netsong_list_common_bar_header_editmode);
            holder.rightIcon = (ImageView)view.findViewById(R.id.btn_toggle_menu);
            holder.bottomLayout.setOnClickListener(this.toggleClick);
            holder.leftIcon.setOnClickListener(localIconClick);
            holder.gridView = (GridView)view.findViewById(R.id.audio_list_menu_gridview);
            holder.gridView.setOnItemClickListener(this);
            holder.gridView.setAdapter(menuAdapter);
            // 编辑模式相关
            holder.actionLayout.setOnClickListener(editModeClickListener);
            holder.moreButton = (ImageButton)view.findViewById(R.id.btn_delete_audio);
            holder.nextButton = (ImageButton)view.findViewById(R.id.btn_add_to);
            holder.playButton = (ImageButton)view.findViewById(R.id.btn_download_audio);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (menuDirection.equals("left")) {
            holder.gridView.setBackgroundResource(SkinManager.getInstance(activity).getLeftMenuBackground());
        } else {
            holder.gridView.setBackgroundResource(SkinManager.getInstance(activity).getRightMenuBackground());
        }
        // Positions beyond the list leave the recycled view as it was.
        if (position < this.songs.size()) {
            Object song = songs.get(position);
            // Types 1 to 3 show the header bar with a fixed title and hide the song area. Only the
            // network header shows the edit-mode bar. Every other type hides the header and shows
            // the song area.
            if (((KGSong) song).getItemType() == 1) {
                holder.subtitle.setText("歌手");
                holder.topLayout.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
                SkinManager.getInstance(activity);
                holder.headerLayout.setBackgroundDrawable(SkinDrawables.getDownloadBackground(activity));
            } else if (((KGSong) song).getItemType() == 2) {
                holder.actionLayout.setVisibility(View.GONE);
                holder.subtitle.setText("本地歌曲");
                holder.topLayout.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.VISIBLE);
                SkinManager.getInstance(activity);
                holder.headerLayout.setBackgroundDrawable(SkinDrawables.getDownloadBackground(activity));
            } else if (((KGSong) song).getItemType() == 3) {
                holder.subtitle.setText("网络歌曲");
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.topLayout.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.VISIBLE);
                SkinManager.getInstance(activity);
                holder.headerLayout.setBackgroundDrawable(SkinDrawables.getDownloadBackground(activity));
            } else {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.headerLayout.setVisibility(View.GONE);
            }
            String fileName = ((KGSong) song).getFileName();
            // The suffix is always appended, and the spans cover its last three characters. "Song"
            // becomes "Songnew" with characters 4 to 7 styled. When the new flag is not 1, the
            // plain name is set instead, so the suffix is not shown.
            SpannableString ss = new SpannableString(fileName + "new");
            if (((KGSong) song).getNewFlag() == 1) {
                ss.setSpan(new RelativeSizeSpan(0.8F), ss.length() - 3, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.RED), ss.length() - 3, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new SuperscriptSpan(), ss.length() - 3, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss); // 把new三个字母设为红色上标
            } else {
                holder.title.setText(((KGSong) song).getFileName());
            }

            // Positions are tagged again on every bind because a recycled view may now show a
            // different row.
            holder.leftIcon.setTag(Integer.valueOf(position));
            holder.bottomLayout.setTag(Integer.valueOf(position));
            holder.topLayout.setTag(Integer.valueOf(position));
            String path = ((KGSong) song).getFilePath();
            if (TextUtils.isEmpty(((KGSong) song).getExtName()) && !TextUtils.isEmpty(path)
                    && path.indexOf(".") != -1) {
                path.substring(path.lastIndexOf(".") + 1);
            }
            // The playing marker shows only for the current song while playback is active. Every
            // other case hides it, so a recycled row does not keep it.
            if (ServiceUtil.isCurrentSong((KGSong) song)) {
                // 如果是当前歌曲，且歌曲在播放，则有“正在播放”标记，否则没有“正在播放”标记
                if (ServiceUtil.isPlaybackActive()) {
                    holder.cover.setVisibility(View.VISIBLE);
                } else {
                    holder.cover.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.cover.setVisibility(View.INVISIBLE);
            }
            // Singer rows hide the local icon, the toggle area and the edit buttons, and show a
            // thumbnail tagged with the song. loadImage's return value is shown when it is not
            // null, and the default icon otherwise.
            if (((KGSong) song).getType() == 2) { // 歌手
                holder.cover.setVisibility(View.INVISIBLE);
                holder.title.setGravity(Gravity.LEFT);
                holder.title.setPadding(15, 0, 0, 0);
                holder.leftIcon.setVisibility(View.GONE);
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setTag(song);
                imageLoader.useSmallThumbnail();
                Bitmap defaultBitmap = imageLoader.loadImage(((KGSong) song)
                        .getFileName(), holder.badge, new TagImageCallback(this, parent));
                if (defaultBitmap != null) {
                    holder.badge.setImageBitmap(defaultBitmap);
                } else {
                    holder.badge.setImageResource(R.drawable.default_icon);
                }
                holder.rightIcon.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);
                holder.nextButton.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
            } else if (((KGSong) song).getType() == 0) { // 本地
                // The placeholder row hides its icons and toggle area and shows a centred
                // single-line title.
                if (((KGSong) song).getId() == Long.MIN_VALUE) {
                    holder.leftIcon.setVisibility(View.GONE);
                    holder.leftIcon.setImageResource(R.drawable.ic_audio_item_local);
                    holder.rightIcon.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.title.setSingleLine(true);
                    holder.title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else {
                    holder.title.setGravity(Gravity.LEFT);
                    holder.title.setPadding(0, 0, 0, 0);
                    holder.leftIcon.setVisibility(View.VISIBLE);
                    holder.leftIcon.setImageResource(R.drawable.ic_audio_item_local);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    // 编辑模式
                    holder.playButton.setVisibility(View.GONE);
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.nextButton.setVisibility(View.VISIBLE);

                }
                holder.badge.setVisibility(View.GONE);
            } else if (((KGSong) song).getType() == 1) { // 网络
                holder.title.setGravity(Gravity.LEFT);
                holder.title.setPadding(0, 0, 0, 0);
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.leftIcon.setImageResource(R.drawable.ic_audio_item_net);
                holder.badge.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                // 编辑模式
                holder.moreButton.setVisibility(View.GONE);
                // The right-alignment rule is added to the play button's layout params on each
                // network bind.
                RelativeLayout.LayoutParams likeParams = (RelativeLayout.LayoutParams) holder.playButton.getLayoutParams();
                likeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.playButton.setLayoutParams(likeParams);
                holder.playButton.setVisibility(View.VISIBLE);
                holder.nextButton.setVisibility(View.VISIBLE);
            }
            // Only the expanded row shows the grid, with one column per menu item. A four-item
            // menu gives four columns.
            if (expandedPosition == position && menuExpanded) {
                if (menuDirection.equals("left")) {
                    holder.gridView.setNumColumns(leftMenu.size());
                } else {
                    holder.gridView.setNumColumns(currentMenu.size());
                }
                holder.gridView.setVisibility(View.VISIBLE);
                if (menuAdapter != null) {
                    menuAdapter.notifyDataSetChanged();
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
            lastPosition = position;
            holder.gridView.setBackgroundResource(SkinManager.getInstance(activity).getMenuBackground());
            holder.topLayout.setBackgroundDrawable(activity.getSkinDrawable(R.drawable.theme_color_list_0));
            // Whatever the branches above chose, the right icon ends up hidden.
            holder.rightIcon.setVisibility(View.GONE);
            // 编辑按钮相关设置
            holder.moreButton.setOnClickListener(this.menuItemClick);
            holder.nextButton.setOnClickListener(this.menuItemClick);
            holder.playButton.setOnClickListener(this.menuItemClick);
            // The edit buttons carry the row position so the shared listener can find the song.
            holder.moreButton.setTag(Integer.valueOf(position));
            holder.nextButton.setTag(Integer.valueOf(position));
            holder.playButton.setTag(Integer.valueOf(position));
        }
        return view;
    }

    public final boolean isEnabled(int position) {
        return true;
    }

    /**
     * position here indexes the menu grid, not the song list. expandedPosition identifies the
     * song. A menu opened by toggleMenu, which sets "right", closes after the choice.
     */
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        if (menuListener != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(position);
            menuListener.onMenuItemClick(item, expandedPosition, v);
        }
        if (menuDirection == "right") {
            menuExpanded = false;
            notifyDataSetChanged();
        }
    }

}
