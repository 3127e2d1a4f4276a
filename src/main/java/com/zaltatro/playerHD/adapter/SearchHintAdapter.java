/*
 * Supplies search-suggestion rows for a dropdown, built from the array given to the constructor.
 * textViewResId stays 0, so each inflated row must itself be a TextView. The row whose text equals
 * the localized clear-history string gets the clear listener and centred text; every other row is
 * made non-clickable and left-aligned. SearchHintFilter shares items, originalItems and lock with
 * this adapter: it snapshots items into originalItems on its first run and replaces items with
 * each result list.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchHintAdapter extends BaseAdapter implements Filterable {

    /**
     * The current rows. They start as a fixed-size list view of the constructor array and are
     * replaced by each filter result.
     */
    List items;

    /**
     * Snapshot of items taken by the filter on its first run, and null until then.
     */
    ArrayList originalItems;

    /**
     * Guards originalItems, because performFiltering runs on a background thread while the adapter
     * is used on the UI thread.
     */
    final Object lock = new Object();

    private Context context;

    private View.OnClickListener clearClickListener;

    /**
     * Zero means the inflated row view is itself the TextView.
     */
    private int textViewResId = 0;

    private SearchHintFilter filter;

    private boolean needsReset = true;

    private int resource;

    private int dropDownResource;

    private LayoutInflater inflater;

    /**
     * Arrays.asList wraps the array without copying it, so writes to the array show in the rows
     * until a filter result replaces items.
     */
    public SearchHintAdapter(Context context, Object[] objects, View.OnClickListener l) {
        clearClickListener = l;
        List asList = Arrays.asList(objects);
        this.context = context;
        // This is the service name that Context.LAYOUT_INFLATER_SERVICE holds.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        dropDownResource = R.layout.search_hint_item;
        resource = R.layout.search_hint_item;
        items = asList;
        textViewResId = 0;
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        View view;
        TextView text;
        Object obj;
        // Recycled views are reused as they are, so every display property set below has to be set
        // again on each bind.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        try {
            // A layout whose root is not a TextView fails the cast, which is logged and rethrown
            // as IllegalStateException.
            if (textViewResId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewResId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView",
                    e);
        }
        // Out-of-range positions return the view unbound. In range, the item's string form becomes
        // both the text and the tag.
        if (position >= 0 && position < items.size()) {
            obj = getItem(position);
            if (obj instanceof CharSequence) {
                text.setText((CharSequence) obj);
            } else {
                text.setText(obj.toString());
            }

            text.setTag(obj.toString());
            // Matching the localized clear-history text decides the row kind. The else branch has
            // to remove the listener and restore the gravity, because a recycled view may last
            // have been the clear row.
            if (context.getResources().getString(R.string.search_result_clear_history)
                    .equals(obj.toString())) { // 处理触及"清除历史记录"的情况

                text.setText(obj.toString());
                text.setOnClickListener(clearClickListener);
                text.setGravity(Gravity.CENTER);

            } else {
                text.setText(obj.toString());
                text.setOnClickListener(null);
                text.setClickable(false);
                text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }

        return view;

    }

    public final int getCount() {
        return items.size();
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    public final Filter getFilter() {
        if (filter == null) {
            filter = new SearchHintFilter(this, (byte) 0);
        }
        return filter;
    }

    public final Object getItem(int position) {
        // Out-of-range positions return null.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    public final long getItemId(int position) {
        // The position is used as the id, so ids shift whenever a filter result changes the list.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resource);
    }

    /**
     * needsReset is raised after observers have been told of the change.
     */
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        needsReset = true;
    }

}
