/*
 * Opens or closes the right option menu under the clicked song row of SongListAdapter2. When that
 * row sits near the bottom of the visible list, it also scrolls the ListView of the hosting
 * BaseListActivity so the row and its menu stay in view. It applies the same toggle rule as
 * showRightMenu, then measures child views of the list to work out the scroll offset.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.activity.BaseListActivity;
import com.zaltatro.playerHDyy.R;

final class ToggleMenuClickListener
        implements View.OnClickListener {
    final SongListAdapter2 songAdapter;

    ToggleMenuClickListener(SongListAdapter2 songAdapter) {
        super();
        this.songAdapter = songAdapter;
    }

    @Override
    public final void onClick(View view) {
        
        // This state from before the toggle decides which scroll branch runs. Clicking another row
        // while a menu is open gives expand false, even though the menu then opens on the new row.
        boolean oldMenuShown = songAdapter.menuShown;
        
        final boolean expand = !oldMenuShown;
        // songAdapter.context must be a BaseListActivity, or the cast throws ClassCastException.
        final BaseListActivity activity = (BaseListActivity) ((BaseListActivity) songAdapter.context)
                .getActivity();
        if (songAdapter.rightMenu != null && songAdapter.rightMenu.size() > 0) {
            songAdapter.menuAdapter.setMenu(songAdapter.rightMenu);
            songAdapter.menuGridView.setNumColumns(songAdapter.rightMenu.size());
            songAdapter.menuGridView.setAdapter(songAdapter.menuAdapter);

            // The tag is stored by getView under net_song_position on every bind.
            Integer position = ((Integer) view
                    .getTag(R.id.net_song_position));

            // The toggle rule: the same row flips menuShown, and any other row opens the menu
            // there.
            if (songAdapter.menuPosition == position.intValue()) {
                if (songAdapter.menuShown) {
                    songAdapter.menuShown = false;
                } else {
                    songAdapter.menuShown = true;
                }
            } else {
                songAdapter.menuShown = true;
            }

            songAdapter.menuPosition = position.intValue();
            songAdapter.menuSide = "right";
            // The redraw is only scheduled, so the measurements below read the current layout.
            songAdapter.notifyDataSetChanged();

            
            final ListView listView = activity.getListView();
            
            // The list's own height, in the same coordinates as child.getBottom().
            final int visibleHeight = listView
                .getHeight();  // 相对可见视图的高度
            // Both dimensions come back in pixels, which matches the view coordinates they are
            // compared with.
            final float itemHeight = activity.getResources().getDimension(
                    R.dimen.list_item_height);
            final float menuHeight = activity.getResources().getDimension(
                    R.dimen.list_menu_item_height);
            
            int row = position.intValue() + 1;
            int firstVisiblePos = listView.getFirstVisiblePosition();
            
            View firstVisibleView = listView.getChildAt(0);
            int firstHeaderPosition = listView.getHeaderViewsCount() - 1;
            
            View lastVisibleView = listView.getChildAt(listView.getChildCount() - 1);
            
            // row minus local converts the adapter position into a child index. Example: one
            // header, first visible position 3, song 5 gives row 6 and local 3, so child index 3.
            int local = firstVisiblePos - firstHeaderPosition;
            
            View child = listView.getChildAt(row - local);
            // 菜单展开后若靠近列表底部，则上移列表使其可见
            if (songAdapter.menuShown && (visibleHeight - child.getBottom()) <= itemHeight) {
                // This runs only when the menu ends up open and the row's bottom is within one
                // item height of the list's bottom. Expand example: height 800, bottom 760 and
                // menu 100 give an offset of 60, so the first item is moved up 60 pixels.
                if (expand) {
                    int bottomOffset = (int) (child.getBottom() + menuHeight - visibleHeight);
                    if ((child.getBottom() + menuHeight > visibleHeight)) {
                        // setSelectionFromTop keeps the same first visible item but lowers its top
                        // by the offset, which scrolls every row up.
                        listView.setSelectionFromTop(firstVisiblePos, firstVisibleView.getTop() - bottomOffset);
                    }
                } else {
                    // In this branch the list scrolls only if the row's bottom already lies below
                    // the list, and only by that overflow.
                    int topOffset = (int) (child.getBottom() - visibleHeight);
                    if (child.getBottom() > visibleHeight) {
                        listView.setSelectionFromTop(firstVisiblePos, firstVisibleView.getTop() - topOffset);
                    }
                }
            }
            
        }
    }
}
