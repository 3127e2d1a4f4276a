/*
 * Binds a growing list of Suggestion items to rows that show an icon and a name. Each row's icon
 * is tagged with the suggestion's getPinyin value, which serves as the image URL. ImageLoader
 * either returns a bitmap at once or later hands it to a CommonImageCallback, which finds the icon
 * again by that tag. A row shows the default icon until its image arrives.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.Suggestion;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 列表控件Adapter
 *
 */
public final class CommonListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList items = new ArrayList();

    private Context context;

    private ImageLoader imageLoader;

    /**
     * An Activity context supplies its own inflater; any other context uses the system inflater
     * service.
     */
    public CommonListAdapter2(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(this.context);
        if (context instanceof Activity) {
            inflater = ((Activity) context).getLayoutInflater();
        } else {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * 清除图片缓存
     */
    public void clearImageCache() {
        imageLoader.clearCache();
    }

    /**
     * 添加列表项
     * 
     * @param list
     */
    public void addItems(ArrayList list) {
        // Null lists are ignored. Items are appended rather than replaced, and the caller must
        // call notifyDataSetChanged to show them.
        if (list != null) {
            this.items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item must be a Suggestion, because the id is its code.
        return ((Suggestion) this.items.get(position)).getCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommonListHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.common_list_item, null);
            holder = new CommonListHolder2();
            holder.iconView = (ImageView) view.findViewById(R.id.common_icon);
            holder.textView = (TextView) view.findViewById(R.id.common_text);
            holder.moreView = (ImageView) view.findViewById(R.id.common_more);
            view.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, which skips the findViewById
            // lookups.
            holder = (CommonListHolder2) view.getTag();
        }
        Suggestion suggestion = (Suggestion) items.get(position);
        String url =suggestion.getPinyin();
        // The on-disk copy is named from the URL and kept under the recommend images directory.
        String imgPath = StoragePaths.recommendImagesDir 
            + StringUtil.toFileName(url);
        String key = url;
        // The tag is set before loading, so a later callback can only match this row while it
        // still shows this URL.
        holder.iconView.setTag(key);
        Bitmap bm = this.imageLoader.loadBitmap(url, imgPath,
                new CommonImageCallback(this, parent));
        if (bm != null) {
            holder.iconView.setImageBitmap(bm);
        } else {
            holder.iconView.setImageResource(R.drawable.default_icon);
        }
        holder.textView.setText(((Suggestion) items.get(position)).getName());
        return view;
    }
}
