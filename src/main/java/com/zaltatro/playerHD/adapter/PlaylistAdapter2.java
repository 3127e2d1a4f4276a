/*
 * Binds TaskRecord playlists to rows with an icon, a name, a song count and a hidden grid of menu
 * actions. Tapping the count (handled by PlaylistClickListener) or calling toggleMenu sets
 * selectedPosition and menuShown, rebuilds the shared menu for that row and redraws, so only the
 * selected row shows its grid. A tap on a grid item goes to onItemClick, which passes the menu
 * item and the playlist row to MenuItemListener and hides the menu.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 播放列表列表控件数据绑定适配器
 *
 * 
 */
public final class PlaylistAdapter2 extends BaseListAdapter  implements AdapterView.OnItemClickListener{
    
    private LayoutInflater inflater;
    
    private ListType listType;
    
    /**
     * The adapter's own list. The constructor and setPlaylists copy the given items in, so later
     * changes to the caller's list are not seen.
     */
    private ArrayList playlists = new ArrayList(0);
    
    /**
     * 选中的列表项
     */
    int selectedPosition;
    
    /**
     * 显示菜单
     */
    boolean menuShown = false;
    
    /**
     * A single menu shared by every row's grid through menuAdapter, so it always reflects the
     * currently selected row.
     */
    private Menu menu;
    
    private OptionMenuAdapter menuAdapter;
    
    private MenuItemListener menuListener;
    
    private View.OnClickListener menuClickListener;
    
    Context context;
    
    public PlaylistAdapter2(Context context, ListType listType, MenuItemListener menuListener) {
        this(context, null, listType, menuListener);
    }
    
    public PlaylistAdapter2(Context context, ArrayList playlists, ListType listType, MenuItemListener menuListener) {
        // PlaylistClickListener reads and writes the package-visible fields selectedPosition,
        // menuShown and context.
        this.menuClickListener = new PlaylistClickListener(this);
    	this.context = context;
        if(context instanceof Activity) {
            inflater = ((Activity)context).getLayoutInflater();
        } else {
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if(playlists != null) {
            this.playlists.addAll(playlists);
        }
        this.menuListener = menuListener;
        this.listType = listType;
        menu = AppUtils.createMenuBuilder(this.context);
        // The first build uses row 0, the initial selectedPosition.
        rebuildMenu();
        menuAdapter = new OptionMenuAdapter(this.context, menu);
    }
    
    /**
     * 根据不同的条目, 重建菜单
     */
    void rebuildMenu() {
        menu.clear();
        menu.add(0, R.id.pop_rightmenu_play, 0, R.string.pop_rightmenu_play).setIcon(R.drawable.audio_list_item_rightmenu_play);
        menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
        // Rename and delete are left out only for row 0 of a cloud list. Every other row gets all
        // four actions.
        if((this.selectedPosition != 0) || (this.listType != ListType.TYPE_CLOUD)) {
            menu.add(0, R.id.pop_rightmenu_rename, 0, R.string.pop_rightmenu_rename).setIcon(R.drawable.audio_list_item_rightmenu_rename);
            menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);
        }
    }
    
    /**
     * 移除列表项
     * @param position
     */
    public void removePlaylist(int position) {
        // Does not refresh the list or adjust selectedPosition, so the caller must notify.
        this.playlists.remove(position);
    }
    
    /**
     * 添加列表项
     * @param task
     */
    public void addPlaylist(TaskRecord task) {
        if(task == null) {
            return;
        }
        this.playlists.add(task);
    }
    
    /**
     * 设置播放列表集合
     * @param list
     */
    public void setPlaylists(ArrayList list) {
        this.playlists.clear();
        // A null or empty list leaves the adapter empty.
        if(list != null && list.size() > 0) {
            this.playlists.addAll(list);
        }
    }
    

    /**
     * 显示/隐藏菜单
     * @param position 被点击的行索引
     */
    public void toggleMenu(int position) {
        // Tapping the row whose menu is open closes it. Tapping any other row, or the same row
        // while its menu is closed, opens it.
        if(selectedPosition == position && menuShown) {
            menuShown = false;
        } else {
            menuShown = true;
        }
        selectedPosition = position;
        rebuildMenu();
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return this.playlists.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions are clamped. With 3 playlists, -1 reads row 0 and 5 reads row 2.
        if(position < 0) {
            position = 0;
        } else if(position >= this.playlists.size()) {
            position = this.playlists.size() - 1;
        }
        return this.playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the playlist's type, not its position.
        return ((TaskRecord)this.playlists.get(position)).getType();
    }

    @SuppressWarnings("rawtypes")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
            PlaylistHolder holder;
            if(view == null){
            	holder = new PlaylistHolder();
                view = inflater.inflate(R.layout.playlist_list_item, null);
                holder.iconView = (ImageView) view.findViewById(R.id.playlist_icon);
                holder.nameView = (TextView) view.findViewById(R.id.playlist_listname);
                holder.countView = (TextView) view.findViewById(R.id.playlist_number);
                // The listener is attached once per inflated row. The row position it needs comes
                // from the tag set on each bind below.
                holder.countView.setOnClickListener(menuClickListener);
                holder.menuGrid = (GridView) view.findViewById(R.id.list_menu_gridview);
                // Every row's grid shares menuAdapter and uses this adapter as its item click
                // listener.
                holder.menuGrid.setAdapter(menuAdapter);
                holder.menuGrid.setOnItemClickListener(this);
                view.setTag(holder);
            } else {
                holder = (PlaylistHolder)view.getTag();
            }
            holder.menuGrid.setBackgroundColor(SkinManager.getInstance(this.context).getBackgroundColor());
            TaskRecord task = (TaskRecord) this.playlists.get(position);  
            holder.iconView.setBackgroundResource(listType == ListType.TYPE_LOCAL 
            		? SkinManager.getInstance(this.context).getLocalPlaylistIcon()
                    : SkinManager.getInstance(this.context).getCloudPlaylistIcon());
            holder.nameView.setText(task.getLabel());
            // The song count shown is the task's getPosition value, formatted through the
            // numofsongs string.
            holder.countView.setText(this.context.getResources().getString(R.string.numofsongs, task.getPosition()));
            holder.countView.setTag(R.id.local_play_list_number, position);
            holder.menuGrid.setVisibility(View.GONE);
            // A recycled row may have been the selected one, so visibility is set again on every
            // bind.
            if(menuShown && selectedPosition == position){
            	holder.menuGrid.setVisibility(View.VISIBLE);
            }else{
            	holder.menuGrid.setVisibility(View.GONE);
            }
        return view;
    }

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (this.menuListener != null) {
            MenuItem menuItem = (MenuItem) this.menuAdapter.getItem(position);
            // The listener receives the playlist row that owns the menu, not the position within
            // the grid.
            int i = this.selectedPosition;
            this.menuListener.onMenuItemClick(menuItem, i, view);
        }
        // The menu closes after any item tap, even when there is no listener.
        this.menuShown = false;
        notifyDataSetChanged();
	}
}
