/*
 * Adapter over the skin setting activity's mList that draws each entry as a radio row and checks
 * only the row whose position equals activity.sel. Each radio is tagged with its position for
 * SkinClickListener.
 */
package com.zaltatro.playerHD.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class SkinAdapter extends BaseAdapter {
    SkinAdapter(DialogSkinSettingActivity dialogskinsettingactivity){
        super();
        activity = dialogskinsettingactivity;
    }

    @Override
    public final int getCount() {
        return activity.mList.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.mList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        SkinViewHolder skinviewholder;
        // On a fresh inflate, the holder caches the title and radio views and the radio gets
        // closeListener once. Recycled rows keep that listener and return their holder from the
        // view's tag.
        if(view == null) {
            skinviewholder = new SkinViewHolder();
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            View view1 = layoutinflater.inflate(R.layout.dialog_ring_setting_list_item, null);
            TextView textview = (TextView)view1.findViewById(R.id.ring_type_textview);
            skinviewholder.titleText = textview;
            RadioButton radiobutton = (RadioButton)view1.findViewById(R.id.ring_rb);
            skinviewholder.radioButton = radiobutton;
            RadioButton radiobutton1 = skinviewholder.radioButton;
            View.OnClickListener onclicklistener = activity.closeListener;
            radiobutton1.setOnClickListener(onclicklistener);
            view1.setTag(skinviewholder);
            view = view1;
        } else {
            skinviewholder = (SkinViewHolder)view.getTag();
        }
        RadioButton radiobutton2 = skinviewholder.radioButton;
        boolean flag;
        // The checked state is recomputed on every bind, so a recycled row never keeps an old
        // check. With sel at 2, only the row at position 2 is checked.
        if(i == activity.sel)
            flag = true;
        else
            flag = false;
        radiobutton2.setChecked(flag);
        RadioButton radiobutton3 = skinviewholder.radioButton;
        // The tag is reset on each bind because a recycled row may now stand for a different
        // position. The click listener reads it back as an Integer.
        Integer integer = Integer.valueOf(i);
        radiobutton3.setTag(integer);
        TextView textview1 = skinviewholder.titleText;
        String s = (String)getItem(i);
        textview1.setText(s);
        return view;
    }

    private final DialogSkinSettingActivity activity;
}
