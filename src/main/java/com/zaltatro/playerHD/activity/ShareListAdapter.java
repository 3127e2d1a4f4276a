/*
 * Adapter over the share list activity's shareOptions. Each row shows the option's text and an
 * icon chosen only by position, and the position doubles as the item id.
 */
package com.zaltatro.playerHD.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class ShareListAdapter extends BaseAdapter {
    ShareListAdapter(DialogShareListActivity dialogsharelistactivity){
        super();
        activity = dialogsharelistactivity;
    }

    @Override
    public final int getCount() {
        return activity.shareOptions.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.shareOptions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ShareItemViewHolder shareitemviewholder;
        // A new row is inflated, with its title and icon cached in a ShareItemViewHolder, only
        // when no recycled view is passed. A recycled row returns its holder from its tag.
        if(view == null) {
            shareitemviewholder = new ShareItemViewHolder();
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            View view1 = layoutinflater.inflate(R.layout.dialog_share_list_item, null);
            TextView textview = (TextView)view1.findViewById(R.id.share_type_text);
            shareitemviewholder.title = textview;
            ImageView imageview = (ImageView)view1.findViewById(R.id.share_type_image);
            shareitemviewholder.icon = imageview;
            view1.setTag(shareitemviewholder);
            view = view1;
        } else {
            shareitemviewholder = (ShareItemViewHolder)view.getTag();
        }
        TextView textview1 = shareitemviewholder.title;
        // getItem is cast to String, so shareOptions must hold strings.
        String s = (String)getItem(i);
        textview1.setText(s);
        // The icon depends on position alone: position 0 gets the first drawable, and every later
        // position, say 1 or 5, gets the second. The order of shareOptions must therefore match
        // these icons. The icon is set on each bind because a recycled row may change position.
        if(i == 0)
            shareitemviewholder.icon.setBackgroundResource(R.drawable.btn_sina_check_on_pressed);
        else
            shareitemviewholder.icon.setBackgroundResource(R.drawable.btn_qq_check_on_pressed);
        return view;
    }

    private final DialogShareListActivity activity;
}
