/*
 * Records the tapped color as the selector's selected color, taken from the selector's colors
 * array at the tapped position.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;
import android.widget.AdapterView;

final class LyricColorSelectorClickListener implements AdapterView.OnItemClickListener {
    final LyricColorSelector selector;
    
   LyricColorSelectorClickListener(LyricColorSelector selector) {
	this.selector = selector;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
	    long id) {
	// The position must lie within selector.colors; otherwise an ArrayIndexOutOfBoundsException is
	// thrown.
	selector.selectedColor = selector.colors[position];
	if (selector.colorListener != null) {
	    LyricColorListener listener = selector.colorListener;
	    int color = selector.selectedColor;
	}
    }

}
