/*
 * Shows the items of an Android Menu as rows with an icon and white title text. Known action ids
 * take their icon from SkinManager, rename and delete use fixed drawables, and any other item uses
 * its own icon as the background. A null menu counts as empty.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.zaltatro.playerHDyy.R;

public final class PopMenuAdapter  extends BaseAdapter {
   
   
    private Context context;
    private Menu menu;
    
    public PopMenuAdapter(Context context, Menu menu) {
        this.context = context;
        // The menu is kept by reference, so items added later appear once the list is told to
        // refresh.
        this.menu = menu;
    }

    @Override
    public int getCount() {
        // With a null menu the list is empty, so getView, which reads the menu directly, is never
        // reached.
        return menu != null ? menu.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return menu != null ? menu.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not menu item ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view state below must be set again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.playlist_option_menu_item, null);
        }
        MenuItem item = menu.getItem(position);
        
        Drawable icon = item.getIcon();
        CharSequence title = item.getTitle();
        
        int id = item.getItemId();
        // The tag is refreshed on every bind, so a recycled row always carries the item it now
        // shows.
        convertView.setTag(item);
        ImageView iconView = (ImageView) convertView
                .findViewById(R.id.menu_item_icon);
        TextView text = (TextView) convertView
                .findViewById(R.id.menu_item_text);
        // Skin icons go to the background, while rename and delete set the image drawable. The image
        // drawable is cleared first, so a recycled row keeps no old image.
        iconView.setImageDrawable(null);
        // Matching is by item id, so any id not listed falls through to the item's own icon.
        switch(id){
	        case R.id.pop_rightmenu_download:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getDownloadIcon());
	        	break;
	        case R.id.pop_rightmenu_playlater:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getPlayLaterIcon());
	        	break;
	        case R.id.pop_rightmenu_addto:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getAddToIcon());
	        	break;
	        case R.id.pop_rightmenu_shareto:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getShareToIcon());
	        	break;
	        case R.id.pop_rightmenu_play:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getPlayIcon());
	            break;
	        case R.id.pop_rightmenu_info:
	        	iconView.setBackgroundResource(SkinManager.getInstance(context).getInfoIcon());
	            break;
	        case R.id.pop_rightmenu_sendto:
	            iconView.setBackgroundResource(SkinManager.getInstance(context).getSendToIcon());
	            break;
	        case R.id.pop_menu_sorted_bottom:
	            iconView.setBackgroundResource(SkinManager.getInstance(context).getSortBottomIcon());
	            break;
	        case R.id.pop_menu_sorted_down:
	            iconView.setBackgroundResource(SkinManager.getInstance(context).getSortDownIcon());
	            break;
	        case R.id.pop_menu_sorted_up:
	            iconView.setBackgroundResource(SkinManager.getInstance(context).getSortUpIcon());
	            break;
	        case R.id.pop_menu_sorted_top:
	            iconView.setBackgroundResource(SkinManager.getInstance(context).getSortTopIcon());
	            break;
	        case R.id.pop_rightmenu_rename:
	        	iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_my_playlist_rename));
	            break;
	        case R.id.pop_rightmenu_delete:
	        	iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_my_playlist_delete));
	            break;
	        default:
	        	// A null icon leaves the view with no background.
	        	iconView.setBackgroundDrawable(icon);
        }
        text.setText(title);
        // The title color is always white, whatever the skin.
        text.setTextColor(Color.WHITE);
        return convertView;
    }
}
