/*
 * Filters SearchHintAdapter suggestions. performFiltering runs off the UI thread: on first use it
 * saves the adapter's current items as originalItems, and every later run starts from that saved
 * list. Each run returns a new list holding the original items in order. publishResults runs on
 * the UI thread, swaps that list into items and notifies observers.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class SearchHintFilter extends Filter {

    final SearchHintAdapter adapter;

    private SearchHintFilter(SearchHintAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument only selects this package-visible constructor, and its value is unused.
     */
    SearchHintFilter(SearchHintAdapter adapter, byte b) {
        this(adapter);
    }

    protected final FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        // The snapshot is taken once, so lists published into items later do not overwrite it.
        if (adapter.originalItems == null) {
            synchronized (adapter.lock) {
                SearchHintAdapter adapter = this.adapter;
                adapter.originalItems = new ArrayList(adapter.items);
            }
        }

        if (prefix == null || prefix.length() == 0) {
            synchronized (adapter.lock) {
                // A copy is published, so the adapter's items never share a list with
                // originalItems.
                ArrayList list = new ArrayList(adapter.originalItems);
                results.values = list;
                results.count = list.size();
            }
        } else {

            String prefixString = prefix.toString().toLowerCase();

            ArrayList values = adapter.originalItems;
            int count = values.size();
            ArrayList newValues = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                newValues.add(values.get(i));
            }
            results.values = newValues;
            results.count = newValues.size();

        }
        return results;
    }

    protected final void publishResults(CharSequence constraint, FilterResults results) {

        adapter.items = (List) results.values;

        // An empty result invalidates the list instead of reporting a change. A non-empty one goes
        // through the adapter's notifyDataSetChanged, which also sets needsReset.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
