/*
 * Shows menu items in an option list with icons taken from the current skin. Every menu passed in,
 * through the constructor or setMenu, is first copied by buildVisibleMenu, which drops the
 * play-later and share-to items. findItemById, getCount, getItem and getView then read only that
 * copy. getView picks a SkinManager icon by item id and falls back to the item's own icon.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public final class OptionMenuAdapter extends BaseAdapter {
    private Context context;
    private Menu menu;

    public OptionMenuAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null menu is kept as null, which getCount reports as zero rows.
     */
    public OptionMenuAdapter(Context context, Menu menu) {
        this.context = context;
        this.menu = buildVisibleMenu(menu);
    }

    // copies the menu without the "play later" and "share to" entries
    private Menu buildVisibleMenu(Menu sourceMenu) {
        // A null or empty menu is returned as it is, not copied, so an empty source remains the
        // same object.
        if (sourceMenu == null || sourceMenu.size() <= 0) {
            return sourceMenu;
        }
        Menu menu = AppUtils.createMenuBuilder(this.context);
        for (int i = 0; i < sourceMenu.size(); i++) {
            MenuItem option = sourceMenu.getItem(i);
            if (!(option == null || option.getItemId() == R.id.pop_rightmenu_playlater || option.getItemId() == R.id.pop_rightmenu_shareto)) {
                // Only the group, id, order, title and icon are carried into the fresh menu.
                // Example: the items play, playlater and delete become play and delete.
                menu.add(option.getGroupId(), option.getItemId(), option.getOrder(), option.getTitle()).setIcon(option.getIcon());
            }
        }
        return menu;
    }

    /**
     * A linear search over the filtered copy. It returns null when the menu is null or empty, or
     * when the id was filtered out, so the play-later and share-to ids give null.
     */
    public final MenuItem findItemById(int id) {
        if (this.menu != null && this.menu.size() > 0) {
            for (int i = 0; i < this.menu.size(); i++) {
                MenuItem aItem = this.menu.getItem(i);
                if (aItem != null && aItem.getItemId() == id) {
                    return aItem;
                }
            }
        }
        return null;
    }

    public final void setMenu(Menu menu) {
        this.menu = buildVisibleMenu(menu);
    }

    @Override
    public final int getCount() {
        return this.menu != null ? this.menu.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.menu != null ? this.menu.getItem(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, not the menu item id; callers that need the item id use getItem.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // No holder is used, so a recycled row is reused as it is and its child views are looked
        // up again on every bind.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.option_menu_item, null);
        }
        MenuItem menuItem = this.menu.getItem(position);
        Drawable icon = menuItem.getIcon();
        CharSequence title = menuItem.getTitle();
        menuItem.getItemId();
        // The tag holds the MenuItem, so a click handler on the row can recover the item.
        view.setTag(menuItem);
        ImageView imageView = (ImageView) view.findViewById(R.id.menu_item_icon);
        TextView textView = (TextView) view.findViewById(R.id.menu_item_text);
        // Known ids take their icon resource from SkinManager for the current skin; any other id
        // uses the item's own drawable.
        switch (menuItem.getItemId()) {
            case R.id.pop_menu_sorted_down:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getSortDownIcon());
                break;
            case R.id.pop_menu_sorted_bottom:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getSortBottomIcon());
                break;
            case R.id.pop_menu_sorted_up:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getSortUpIcon());
                break;
            case R.id.pop_menu_sorted_top:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getSortTopIcon());
                break;
            case R.id.pop_rightmenu_addto:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getAddToIcon());
                break;
            case R.id.pop_rightmenu_delete:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getDeleteIcon());
                break;
            case R.id.pop_rightmenu_download:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getDownloadIcon());
                break;
            case R.id.pop_rightmenu_info:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getInfoIcon());
                break;
            case R.id.pop_rightmenu_play:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getPlayIcon());
                break;
            case R.id.pop_rightmenu_playlater:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getPlayLaterIcon());
                break;
            case R.id.pop_rightmenu_rename:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getRenameIcon());
                break;
            case R.id.pop_rightmenu_sendto:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getSendToIcon());
                break;
            case R.id.pop_rightmenu_shareto:
                imageView.setBackgroundResource(SkinManager.getInstance(this.context).getShareToIcon());
                break;
            default:
                imageView.setBackgroundDrawable(icon);
                break;
        }
        textView.setText(title);
        // -1 is 0xFFFFFFFF, which is opaque white.
        textView.setTextColor(-1);
        return view;
    }
}
