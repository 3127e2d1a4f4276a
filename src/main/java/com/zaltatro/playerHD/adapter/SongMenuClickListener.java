/*
 * Opens or closes the right-side inline menu of a LocalAudioAdapter song row, then scrolls the
 * host list so the opened menu fits on screen. It writes the adapter's shared menu state
 * (currentMenu, menuOpen, menuPosition, expandedPosition and menuSide) and asks for a redraw.
 * notifyDataSetChanged only schedules a relayout, so the child measurements that follow are those
 * taken before the menu row grows. SwipeMenuClickListener drives the same state for the left-side
 * menu.
 */
package com.zaltatro.playerHD.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

final class SongMenuClickListener implements View.OnClickListener {
    final LocalAudioAdapter adapter;

    SongMenuClickListener(LocalAudioAdapter localAudioAdapter) {
        this.adapter = localAudioAdapter;
    }

    @Override
    public final void onClick(View view) {
        // state before the toggle below; decides how far the list is scrolled
        boolean wasClosed = !this.adapter.menuOpen;
        BaseListActivity baseListActivity = (BaseListActivity) this.adapter.activity.getActivity();
        // The click is ignored unless currentMenu already holds items.
        if (this.adapter.currentMenu != null && this.adapter.currentMenu.size() > 0) {
            int intValue = ((Integer) view.getTag()).intValue();
            // Type 0 selects the default menu and type 1 the net menu; other types keep the
            // current one.
            if (((KGSong) this.adapter.visibleSongs.get(intValue)).getType() == 0) {
                this.adapter.currentMenu = this.adapter.defaultMenu;
            } else if (((KGSong) this.adapter.visibleSongs.get(intValue)).getType() == 1) {
                this.adapter.currentMenu = this.adapter.netMenu;
            }
            this.adapter.menuAdapter.setMenu(this.adapter.currentMenu);
            // The same row in single mode toggles. Another row, or a row whose menu was opened by
            // the left-side listener, opens fresh in MODE_SINGLE.
            if (this.adapter.expandedPosition == intValue && this.adapter.menuPosition != LocalAudioAdapter.MODE_MULTI) {
                this.adapter.menuOpen = !this.adapter.menuOpen;
            } else {
                this.adapter.menuOpen = true;
                this.adapter.menuPosition = LocalAudioAdapter.MODE_SINGLE;
            }
            this.adapter.expandedPosition = intValue;
            this.adapter.menuSide = "right";
            this.adapter.notifyDataSetChanged();
            ListView listView = baseListActivity.getListView();
            int height = listView.getHeight();
            int i = listView.getPaddingTop();
            int top = listView.getTop();
            // list_item_height is the threshold for a row sitting near the bottom, and
            // list_menu_item_height is the height expected for the menu that appears below the
            // row.
            float dimension = baseListActivity.getResources().getDimension(R.dimen.list_item_height);
            float dimension2 = baseListActivity.getResources().getDimension(R.dimen.list_menu_item_height);
            Log.i("listviewPaddingTop", new StringBuilder(String.valueOf(i)).toString());
            Log.i("listviewTop", new StringBuilder(String.valueOf(top)).toString());
            Log.i("listviewHeight", new StringBuilder(String.valueOf(height)).toString());
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            Log.i("firstVisiblePosition", new StringBuilder(String.valueOf(firstVisiblePosition)).toString());
            View childAt = listView.getChildAt(0);
            Log.i("itemfirstTop", new StringBuilder(String.valueOf(childAt.getTop())).toString());
            View childAt2 = listView.getChildAt(listView.getChildCount() - 1);
            // The child index is the adapter position plus the header count minus the first
            // visible position; it is null when the row is off screen.
            View childAt3 = listView.getChildAt((listView.getHeaderViewsCount() + intValue) - firstVisiblePosition);
            if (childAt2 != null && childAt3 != null) {
                Log.i("itemlastTop", new StringBuilder(String.valueOf(childAt2.getTop())).toString());
                Log.i("itemlastBottom", new StringBuilder(String.valueOf(childAt2.getBottom())).toString());
                Log.i("Topoffset", new StringBuilder(String.valueOf((int) (dimension2 - top))).toString());
                Log.i("GrawViewHeight", new StringBuilder(String.valueOf(dimension2)).toString());
                // Scrolling happens only when the menu is now open and the row's bottom lies
                // within one item height of the list's bottom edge.
                if (this.adapter.menuOpen && height - childAt3.getBottom() <= dimension) {
                    if (wasClosed) {
                        // Example: with a list height of 800, a row bottom of 760 and a menu
                        // height of 120, the overflow is 80, so the first visible child moves up
                        // 80 px and that offset is saved in selectedIndex.
                        int bottom3 = (int) ((childAt3.getBottom() + dimension2) - height);
                        if (childAt3.getBottom() + dimension2 > height) {
                            listView.setSelectionFromTop(firstVisiblePosition, childAt.getTop() + (-bottom3));
                            this.adapter.selectedIndex = childAt.getTop() + (-bottom3);
                        }
                    } else {
                        // The menu was already open, so the list shifts only by as much as the row
                        // itself extends past the bottom.
                        int bottom2 = childAt3.getBottom() - height;
                        if (childAt3.getBottom() > height) {
                            listView.setSelectionFromTop(firstVisiblePosition, childAt.getTop() + (-bottom2));
                        }
                    }
                }
            }
        }
    }
}
