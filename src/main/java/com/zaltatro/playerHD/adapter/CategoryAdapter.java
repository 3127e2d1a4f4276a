/*
 * Shows a list of RankedItem entries as rows with the skin's folder icon, the item label and a
 * song-count line formatted from the item's rank. getView inflates a row once, caches its three
 * views in a CategoryHolder stored as the view's tag, and rebinds recycled rows from that holder.
 * The backing list can be swapped through setItems, but nothing in this class calls
 * notifyDataSetChanged, so callers must refresh the list view themselves.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseListAdapter {
    /**
     * Starts empty, so getCount returns 0 before any items arrive.
     */
    private ArrayList items = new ArrayList(0);
    private Context context;

    /**
     * Copies the given elements into the adapter's own list; a null list leaves it empty.
     */
    public CategoryAdapter(Context context, ArrayList items)
    {
        this.context = context;
        if (items != null)
            this.items.addAll(items);
    }

    /**
     * Returns the live backing list, so changes made through it show on the next refresh.
     */
    public final ArrayList getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself rather than a copy; a null argument is ignored and the
     * current list is kept.
     */
    public final synchronized void setItems(ArrayList items) {
        if (items != null)
            this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup) {
        CategoryHolder categoryHolder = null;
        View view;

        if (paramView == null) {
            categoryHolder = new CategoryHolder(this);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService("layout_inflater");
            view = layoutInflater.inflate(R.layout.common_classification_list_item, null);
            categoryHolder.icon = (ImageView) view.findViewById(R.id.icon);
            categoryHolder.title = (TextView) view.findViewById(R.id.line1);
            categoryHolder.subtitle = (TextView) view.findViewById(R.id.line2);
            view.setTag(categoryHolder);
        } else {
        	view = paramView;
            categoryHolder = (CategoryHolder) view.getTag();
        }
        RankedItem rankedItem = (RankedItem) items.get(paramInt);

        // Read on every bind, so a skin change shows on rows drawn afterwards.
        int background = SkinManager.getInstance(context).getFolderIcon();
        categoryHolder.icon.setBackgroundResource(background);
        categoryHolder.title.setText(rankedItem.getLabel());
        categoryHolder.subtitle.setText(context.getString(R.string.numofsongs,
                rankedItem.getRank()));
        return view;
    }
}
