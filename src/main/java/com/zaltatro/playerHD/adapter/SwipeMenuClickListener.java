/*
 * Left-side counterpart of SongMenuClickListener. It loads singleMenu into the shared menu
 * adapter, toggles the inline menu for the row in the view's keyed position tag under MODE_MULTI,
 * and redraws. It then picks how many rows to move with setSelection from rough pixel comparisons
 * between the tapped row, the first and last visible children and the list height, rather than
 * from an exact offset.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHDyy.R;

final class SwipeMenuClickListener implements View.OnClickListener {
    final LocalAudioAdapter adapter;

    SwipeMenuClickListener(LocalAudioAdapter localAudioAdapter) {
        this.adapter = localAudioAdapter;
    }

    @Override
    public final void onClick(View view) {
        // state before the toggle below; decides how far the list is scrolled
        boolean wasClosed = !this.adapter.menuOpen;
        BaseListActivity baseListActivity = (BaseListActivity) this.adapter.activity.getActivity();
        // The click is ignored when singleMenu is null or empty.
        if (this.adapter.singleMenu != null && this.adapter.singleMenu.size() > 0) {
            this.adapter.menuAdapter.setMenu(this.adapter.singleMenu);
            int intValue = ((Integer) view.getTag(R.id.audio_list_adapter_position)).intValue();
            // A row already opened from this side toggles; otherwise the menu opens and the mode
            // becomes MODE_MULTI.
            if (this.adapter.expandedPosition == intValue && this.adapter.menuPosition != LocalAudioAdapter.MODE_SINGLE) {
                this.adapter.menuOpen = !this.adapter.menuOpen;
            } else {
                this.adapter.menuOpen = true;
                this.adapter.menuPosition = LocalAudioAdapter.MODE_MULTI;
            }
            this.adapter.expandedPosition = intValue;
            this.adapter.menuSide = "left";
            this.adapter.notifyDataSetChanged();
            ListView listView = baseListActivity.getListView();
            int height = listView.getHeight();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            View childAt = listView.getChildAt(0);
            View childAt2 = listView.getChildAt(listView.getChildCount() - 1);
            View childAt3 = listView.getChildAt((listView.getHeaderViewsCount() + intValue) - firstVisiblePosition);
            // The tapped row's own height serves both as the near-bottom threshold and as the
            // expected menu height.
            if (this.adapter.menuOpen && height - childAt3.getBottom() <= childAt3.getHeight()) {
                if (wasClosed) {
                    if (childAt3.getBottom() < height) {
                        // The sum of the first child's bottom and the list height, minus the last
                        // child's top, is compared with the row height. Example: 100 + 800 - 760 =
                        // 140, which is at least a row height of 100, so the list moves one row
                        // instead of two.
                        if ((childAt.getBottom() + height) - childAt2.getTop() >= childAt3.getHeight()) {
                            listView.setSelection(firstVisiblePosition + 1);
                        } else {
                            listView.setSelection(firstVisiblePosition + 2);
                        }
                    } else if ((childAt.getBottom() + height) - childAt2.getTop() >= childAt3.getHeight()) {
                        listView.setSelection(firstVisiblePosition + 2);
                    } else {
                        listView.setSelection(firstVisiblePosition + 3);
                    }
                } else if (childAt3.getBottom() < height) {
                    if ((childAt.getBottom() + height) - childAt2.getTop() + 10 >= childAt3.getHeight()) {
                        listView.setSelection(firstVisiblePosition);
                    }
                } else if (((childAt.getBottom() + height) - childAt2.getTop()) / 2 + 10 >= childAt3.getHeight()) {
                    listView.setSelection(firstVisiblePosition);
                } else if ((childAt.getBottom() + height) - childAt2.getTop() + 10 >= childAt3.getHeight()) {
                    listView.setSelection(firstVisiblePosition + 1);
                }
            }
        }
    }
}
