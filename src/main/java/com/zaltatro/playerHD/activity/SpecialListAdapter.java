/*
 * Shows the whole album grid as the single row of an outer list. The row inflates a GridView once,
 * sets the given RecommendAdapter and click listener on it each time, and gets a minimum height
 * that fits every grid row. notifyDataSetChanged refreshes the inner adapter before the outer one,
 * so getView reads the new grid count.
 */
package com.zaltatro.playerHD.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zaltatro.playerHD.adapter.RecommendAdapter;
import com.zaltatro.playerHDyy.R;

final class SpecialListAdapter extends BaseAdapter {

    final SingerSingleAudioAndSpecialActivity activity;
    
    SpecialListAdapter(SingerSingleAudioAndSpecialActivity activity, RecommendAdapter specialAdapter){
        this.activity = activity;
        adapter = specialAdapter;
    }
    
    private RecommendAdapter adapter;

    @Override
    public final int getCount() {
        // Always one row, the whole grid, so getItem has nothing to return.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SpecialGridHolder holder;
        if (convertView == null) {
            holder = new SpecialGridHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.speciallist_item, null);
            holder.gridView = (GridView)convertView.findViewById(R.id.list);
            convertView.setTag(holder);
        }else {
            holder = (SpecialGridHolder)convertView.getTag();
        }
        
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(activity.itemClickListener6);
        int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.lable_special_list_item_height);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.gridview_vertical_spacing);
        int arg = itemHeight + margin;
        int itemCount = adapter.getCount();
        // Rows are counted five items at a time, rounded up. For example, 12 items give 2 full
        // rows plus a partial one, so 3 rows. With an item height of 100 and spacing of 10, the
        // minimum height is 330.
        int rowCount = itemCount/5;
        if (itemCount%5 > 0) {
            rowCount++;
        }
        int minHeight = arg*rowCount;
        convertView.setMinimumHeight(minHeight);
        return convertView;
    }
    
    @Override
    public final void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

}
