/*
 * HashMap that remembers the order in which keys were first inserted, so evictOldest can drop the
 * first-inserted key once the map reaches maxSize, recycling its value first when that value is a
 * Bitmap. put records a key only the first time it appears, so overwriting a key keeps its
 * original place in the order.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RecyclingMap extends HashMap {
    private ArrayList insertionOrder = new ArrayList();
    private int maxSize;

    public RecyclingMap(int size) {
        maxSize = size;
    }

    public synchronized void evictOldest() {
        // Removes at most one entry per call, so callers invoke it after each put. With maxSize
        // 50, the 50th distinct put makes size 50, the oldest key goes and 49 remain.
        if (size() >= maxSize) {
            if (insertionOrder.size() <= 0) {
                return;
            }
            Object obj = insertionOrder.get(0);
            Object value = get(obj);
            if (value instanceof Bitmap) {
                ((Bitmap) value).recycle();
            }
            insertionOrder.remove(obj);
            remove(obj);
        }
    }

    public Object get(Object key) {
        return super.get(key);
    }

    public synchronized void recycleAll() {
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each value is cast to a WeakReference; entries whose referent is already cleared are
            // skipped, and no entry is removed from the map.
            Bitmap bitmap = (Bitmap) ((WeakReference) entry.getValue()).get();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public synchronized Object put(Object k, Object value) {
        if (!containsKey(k)) {
            insertionOrder.add(k);
        }
        return super.put(k, value);
    }
}
