/*
 * Binds the songs of an online song list to rows that show a number, a title, a playing indicator,
 * an option grid and download and add-to buttons. At most one inline menu is open at a time.
 * menuPosition, menuShown and menuSide, shared with the listener classes, record which row shows
 * the grid and which menu it holds, and getView reads them on every redraw. Grid clicks reach
 * onItemClick, which passes the item and menuPosition to the MenuItemListener and then closes the
 * menu. None of the song edit methods redraws, so callers must call notifyDataSetChanged.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 网络曲库列表页歌曲列表item适配
 * 
 * 
 */
public final class SongListAdapter2 extends SkinClickAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * May be null; grid clicks then only close the menu, and the download and add-to buttons do
     * nothing.
     */
    MenuItemListener menuItemListener;
    /**
     * The three listeners keep this adapter and change its menu fields directly.
     */
    private View.OnClickListener toggleMenuListener = new ToggleMenuClickListener(
            this);
    private View.OnClickListener leftMenuListener = new LeftMenuClickListener(
            this);
    private View.OnClickListener menuButtonListener = new MenuButtonClickListener2(
            this);

    /**
     * Both constructors leave leftMenu null. LeftMenuClickListener opens the left side only for a
     * non-empty menu, which keeps getView's leftMenu.size() call from seeing null.
     */
    Menu leftMenu;
    Menu rightMenu;

    private int lastBoundPosition = -1;

    private boolean expandable = true;

    /**
     * One menu adapter is shared by every row's grid, so each grid shows whichever menu was set
     * last.
     */
    OptionMenuAdapter menuAdapter;

    /**
     * 影响当前播放歌曲显示
     */
    private int playingPosition = -1;
    Context context;
    /**
     * Both start empty so that no song matches before setCurrentSong; a null passed to
     * setCurrentSong makes getView's equals call throw.
     */
    private String currentHash = "";
    private String currentSongId = "";

    /**
     * A menuPosition of -1 means no row; menuSide holds "left" or "right", and getView treats
     * anything other than "left" as right.
     */
    boolean menuShown = false;
    String menuSide = "left";
    int menuPosition = -1;

    /**
     * @param context
     */
    public SongListAdapter2(SkinActivity context, View.OnClickListener playlistener,
            MenuItemListener menuListener, Menu rightMenu) {
        super(context, playlistener);
        menuAdapter = new OptionMenuAdapter(context);
        this.menuItemListener = menuListener;
        this.leftMenu = null;
        this.rightMenu = rightMenu;
        this.context = context;
    }

    public SongListAdapter2(SkinActivity context, View.OnClickListener playlistener,
            MenuItemListener menuListener, Menu rightMenu, byte adapterType) {
        super(context, playlistener);
        menuAdapter = new OptionMenuAdapter(context);
        this.menuItemListener = menuListener;
        this.rightMenu = rightMenu;
        this.context = context;
        this.expandable = false;
    }

    /**
     * 显示右侧的菜单。
     * 
     * @param position
     */
    public final void showRightMenu(int position) {
        // menuGridView is set only when getView inflates a row, so rows must have been drawn
        // first. With no non-empty right menu nothing happens. Example: with row 4 open,
        // showRightMenu(4) closes it and showRightMenu(6) moves it to 6.
        if (this.rightMenu != null && this.rightMenu.size() > 0) {
            menuAdapter.setMenu(this.rightMenu);
            // menuGridView is the grid of the most recently inflated row; getView sets the column
            // count again on the row that actually shows the menu.
            this.menuGridView.setNumColumns(this.rightMenu.size());
            menuGridView.setAdapter(menuAdapter);

            if (this.menuPosition == position) {
                if (this.menuShown) {
                    this.menuShown = false;
                } else {
                    this.menuShown = true;
                }
            } else {
                this.menuShown = true;
            }

            this.menuPosition = position;
            this.menuSide = "right";
            this.notifyDataSetChanged();
        }
    }

    /**
     * 添加一个Audio
     * 
     * @param audio
     */
    public final void addSong(KGSong audio) {
        // Locks on the adapter, as insertSong and addSongs do; a null song, or a null list, is
        // ignored.
        synchronized (this) {
            if (audio != null && songs != null) {
                songs.add(audio);
            }
        }
    }

    /**
     * 指定index上添加歌曲
     * 
     * @param audio
     * @param index
     */
    public final void insertSong(KGSong audio, int index) {
        synchronized (this) {
            if (audio != null && songs != null) {
                // index must be between 0 and the list size, or add throws
                // IndexOutOfBoundsException.
                songs.add(index, audio);
            }
        }
    }

    public final void setCurrentSong(String hash, String songId) {
        this.currentHash = hash;
        this.currentSongId = songId;
    }

    /**
     * 批量增加歌曲
     * 
     * @param audios
     */
    @Override
    public final void addSongs(ArrayList audios) {
        synchronized (this) {
            // Only the argument is checked for null here; songs itself must exist.
            if (audios != null) {
                songs.addAll(audios);
            }
        }
    }

    public final void removeSong(int position) {
        // An out-of-range position throws. menuPosition and playingPosition are not shifted, so
        // after a removal they may point at another song.
        this.songs.remove(position);
    }

    /**
     * 设定当前正在播放的位置(当前播项)
     * 
     * @param position
     */
    public final void setPlayingPosition(int position) {
        // While not -1, this overrides the ServiceUtil current-song check in getView.
        this.playingPosition = position;
    }

    /**
     * 清除当前正在播放歌曲的索引(停止播放时)
     */
    public final void clearPlayingPosition() {
        this.playingPosition = -1;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        SongItemHolder2 holder;
        if (convertView == null) {
            // Because the parent is null, the layout params of the XML root are not applied.
            convertView = getInflater().inflate(
                    R.layout.net_song_list_item, null);
            holder = new SongItemHolder2(this);
            holder.indicator = (ImageView) convertView
                    .findViewById(R.id.indicator);

            holder.positionText = (TextView) convertView
                    .findViewById(R.id.position_icon);

            // Listeners are attached once, when the row is created; each one finds its position
            // through tags that are refreshed on every bind.
            holder.positionText.setOnClickListener(new PlayLaterClickListener3(
                    this));

            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.toggleButton = (ImageButton) convertView
                    .findViewById(R.id.btn_toggle_menu);

            holder.toggleButton.setOnClickListener(this.toggleMenuListener);

            holder.menuGrid = (GridView) convertView
                    .findViewById(R.id.net_song_list_menu_gridview);
            holder.downloadButton = (ImageButton)convertView.findViewById(R.id.btn_download_audio);
            holder.addToButton = (ImageButton)convertView.findViewById(R.id.btn_add_to);
            // Each newly created row's grid becomes the adapter-wide menuGridView that
            // showRightMenu and the listeners use.
            menuGridView = holder.menuGrid;
            menuGridView.setOnItemClickListener(this);
            menuGridView.setAdapter(menuAdapter);

            convertView.setTag(holder);
        } else {
            holder = (SongItemHolder2) convertView.getTag();
        }
        // Skin colours are applied on every bind, so recycled rows pick up a skin change.
        holder.menuGrid.setBackgroundResource(SkinManager
                .getInstance(context).getMenuBackground());
        holder.positionText.setTextColor(SkinManager
                .getInstance(context).getPrimaryTextColor());
        holder.titleText.setTextColor(SkinManager
                .getInstance(context).getPrimaryTextColor());

        final KGSong song = (KGSong) songs.get(position);

        holder.indicator
                .setVisibility(ServiceUtil.isCurrentSong(song) ? View.VISIBLE : View.INVISIBLE);
        // Numbers are one-based and padded with a zero below 10: position 0 shows "01", position 8
        // shows "09" and position 9 shows "10".
        holder.positionText
                .setText(String.valueOf((position + 1) > 0
                        && (position + 1) < 10 ? "0" + (position + 1)
                        : (position + 1)));
        // The number label and the toggle button get the position under separate tag keys that
        // their listeners read.
        holder.positionText.setTag(R.id.audio_list_adapter_position,
                Integer.valueOf(position));

        holder.titleText.setText(song.getFileName());
        holder.toggleButton.setTag(R.id.net_song_position,Integer
                .valueOf(position));

        if (currentSongId.equals(song.getId())
                && currentHash.equals(song.getHash())) {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        // This block sets the visibility in every branch, so it decides the final indicator:
        // playingPosition when it is set, otherwise ServiceUtil.isCurrentSong.
        if (this.playingPosition != -1) {
            if (this.playingPosition == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        } else if (ServiceUtil.isCurrentSong(song)) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        // Only the row at menuPosition shows the grid, with one column per item of the chosen
        // menu; for example, a right menu of 4 items gives 4 columns.
        if (this.menuPosition == position && this.menuShown) {
            if (this.menuSide.equals("left")) {
                holder.menuGrid.setNumColumns(this.leftMenu.size());
            } else {
                holder.menuGrid.setNumColumns(this.rightMenu.size());
            }
            holder.menuGrid.setVisibility(View.VISIBLE);
            if (this.menuAdapter != null) {
                this.menuAdapter.notifyDataSetChanged();
            }

        } else {
            // The grid is hidden on every other row so that recycled rows do not show a stale one.
            holder.menuGrid.setVisibility(View.GONE);

        }
        holder.toggleButton.setPadding(0, context.getResources()
                .getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);

        // Records the last position bound in this call.
        this.lastBoundPosition = position;
        
        // The toggle button is hidden on every row. The download and add-to buttons share one
        // listener, which reads the row position from their plain tag.
        holder.toggleButton.setVisibility(View.GONE);
        holder.downloadButton.setOnClickListener(menuButtonListener);
        holder.addToButton.setOnClickListener(menuButtonListener);
        holder.downloadButton.setTag(Integer.valueOf(position));
        holder.addToButton.setTag(Integer.valueOf(position));
        return convertView;
    }

    /**
     * Holds the grid of the last inflated row and stays null until getView has created a row.
     */
    GridView menuGridView;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item comes from the menu adapter's current menu at the clicked grid index, and the
        // song position from menuPosition, not from the grid's own position.
        if (this.menuItemListener != null && this.menuAdapter != null) {
            MenuItem menu = (MenuItem) this.menuAdapter
                    .getItem(position);
            this.menuItemListener.onMenuItemClick(menu, menuPosition, view);
        }
        // The menu closes after any grid click, even when there is no listener.
        this.menuShown = false;
        this.notifyDataSetChanged();
    }

}
