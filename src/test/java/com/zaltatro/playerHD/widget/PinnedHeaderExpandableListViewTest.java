/*
 * Checks the list's pinned group header through the add-to screen's adapter, with two groups of
 * twelve records each. The list is laid out by hand at 480x400 after every change, since it is
 * never attached to a window. The selection listener records each group toggled into selected, and
 * the move listener records each pinned group and keeps whichever header view (expanded or
 * collapsed) fits that group's state. The test opens group 0 by a row click, scrolls its last
 * child partly above the top, and closes the group by tapping the header.
 */
package com.zaltatro.playerHD.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.AddToPlaylistAdapter;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pinned group header, with the add-to screen's list and adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderExpandableListViewTest {
    /**
     * Group positions passed to the selection listener, one for each click on a group row and each
     * tap on the header.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final List<Integer> pinnedGroups = new ArrayList<Integer>();
    /**
     * The header view passed for the group's current state on the most recent move callback.
     */
    private View shownHeader;

    private static List<TaskRecord> records(String prefix, int count) {
        List<TaskRecord> list = new ArrayList<TaskRecord>();
        for (int i = 0; i < count; i++) {
            TaskRecord record = new TaskRecord();
            record.setLabel(prefix + i);
            list.add(record);
        }
        return list;
    }

    private static void layout(View view) {
        // Exact specs, so the list always gets the same 480x400 size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }

    private static void tap(View view, int x, int y) {
        // DOWN and then UP 10 ms apart at the same point; both must be consumed for the pair to
        // count as a tap.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0)));
    }

    @Test
    public void headerPinsTheTopGroupIsPushedUpByItsLastRowAndTogglesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalMusicExpandableListView list = new LocalMusicExpandableListView(activity, null);
        AddToPlaylistAdapter adapter = new AddToPlaylistAdapter(activity, list);
        adapter.setGroups(new ArrayList(Arrays.asList("本地列表", "网络收藏")));
        adapter.setChildren(new ArrayList(Arrays.asList(records("a", 12), records("b", 12))));
        list.setItemSelectionListener(selected::add);
        list.setItemMoveListener((collapsed, expanded, group) -> {
            pinnedGroups.add(group);
            shownHeader = list.isGroupExpanded(group) ? expanded : collapsed;
        });
        list.setAdapter(adapter);
        layout(list);

        // A collapsed group on top: no header.
        assertTrue(pinnedGroups.isEmpty());
        // Measured while every group is collapsed, so row 0 is group 0's row.
        int groupHeight = list.getChildAt(0).getHeight();

        // A click on the group row opens it and stores that it was opened by a click.
        View groupRow = list.getChildAt(0);
        list.performItemClick(groupRow, 0, list.getItemIdAtPosition(0));
        assertTrue(list.isGroupExpanded(0));
        // Opening by a click sets group 0's offset to 1.
        assertEquals(1, adapter.getItemOffset(0));
        assertEquals(Arrays.asList(0), selected);
        layout(list);
        assertEquals(Integer.valueOf(0), pinnedGroups.get(pinnedGroups.size() - 1));
        assertEquals(0, shownHeader.getTop());
        // The header shows the group title with a count of 11 for its 12 records.
        assertEquals("本地列表(11)", ((TextView) shownHeader.findViewById(R.id.group_title)).getText().toString());

        // The group's last row half gone above the top pushes the header up with it.
        list.expandGroup(1);
        int childHeight = list.getChildAt(1).getHeight();
        int lastChild = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 11));
        // Puts group 0's last child (index 11) first, with its top at groupHeight / 2 -
        // childHeight, so its bottom is at groupHeight / 2; with a group height of 60 and a child
        // height of 50, the top is -20 and the bottom is 30.
        list.setSelectionFromTop(lastChild, groupHeight / 2 - childHeight);
        layout(list);
        assertEquals(lastChild, list.getFirstVisiblePosition());
        int bottom = list.getChildAt(0).getBottom();
        assertTrue(bottom < groupHeight);
        // The header's bottom follows the last row's bottom; in the example above, the header top
        // is 30 - 60 = -30.
        assertEquals(bottom - shownHeader.getHeight(), shownHeader.getTop());

        // A tap on the pinned header closes its group.
        tap(list, 20, Math.max(0, shownHeader.getBottom() - 2));
        assertFalse(list.isGroupExpanded(0));
        assertEquals(0, adapter.getItemOffset(0));
        // Closing from the header reports group 0 to the selection listener a second time.
        assertEquals(Arrays.asList(0, 0), selected);
    }
}
