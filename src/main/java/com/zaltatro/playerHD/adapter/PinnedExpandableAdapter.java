/*
 * Base adapter for an expandable list with a pinned header. Groups and a parallel list of
 * per-group child lists supply the data, and expandedFlags, kept in step with groups, picks one of
 * two group view types. The list view calls getSlotIndex to learn the header state for a position.
 * It calls onSwap when a drag moves a row; these moves are recorded and read back through
 * getItemOffset. Subclasses supply the views.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.BaseExpandableListAdapter;

import com.zaltatro.playerHD.widget.DragSortCallback;
import com.zaltatro.playerHD.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 固定header ExpandableAdapter适配器
 * 
 * @see PinnedHeaderExpandableListView
 */
public abstract class PinnedExpandableAdapter extends BaseExpandableListAdapter
        implements DragSortCallback {

    private Context context;

    private PinnedHeaderExpandableListView listView;

    /**
     * Group objects. Index i pairs with children.get(i) and expandedFlags.get(i).
     */
    private List groups;

    private List children;

    /* 折叠状态, true扩展，false折叠 */
    private List expandedFlags;

    /* 位置到偏移量的映射 */
    private HashMap childCounts;

    /**
     * Leaves groups and children null, so addGroup does nothing. setGroups and setChildren must be
     * called before the list queries counts.
     */
    public PinnedExpandableAdapter(Context context, PinnedHeaderExpandableListView headerView) {
        this.childCounts = new HashMap();
        this.context = context;
        listView = headerView;
        expandedFlags = new ArrayList();
    }

    public PinnedExpandableAdapter(Context context, PinnedHeaderExpandableListView listView,
            List groups, List children) {
        this(context, listView);
        this.children = children;
        this.groups = groups;
        // Every initial group starts collapsed.
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                expandedFlags.add(false);
            }
        }
    }

    private boolean isValidGroup(int groupPosition) {
        if (groups != null && groups.size() > 0
                && groupPosition >= 0 && groupPosition < groups.size()) {
            return true;
        }
        return false;
        
    }
    
    /**
     * 得到记录的位置偏移量, 没有记录时返回0
     * 
     * @param childPositon
     *            位置
     */
    @Override
    public final int getItemOffset(int childPositon) {
        // Keys are child positions passed to onSwap, autoboxed to Integer. A position that was
        // never swapped gives 0.
        if (childCounts.containsKey(childPositon)) {
            return (Integer) childCounts.get(childPositon);
        }
        return 0;
    }

    /**
     * 添加一个分组
     * 
     * @param group
     */
    public final void addGroup(Object group) {
        // Works only once both lists exist. The new group gets an empty child list and starts
        // expanded, unlike groups from setGroups.
        if (groups != null && children != null) {
            groups.add(group);
            children.add(new ArrayList());
            expandedFlags.add(true);
        }

    }

    /**
     * 根据组索引和子项索引返回header的状态
     * 
     * @param groupPosition 组索引
     * @param align 子项索引, -1表示组本身
     * @return header状态: 0, 1 或 2
     */

    @Override
    public final int getSlotIndex(int groupPosition, int align) {
        // Example with 3 children in the group: align 2 gives 2 above SDK 7 (else 1), and align 0
        // gives 1. Align -1 gives 1 if the group is expanded and 0 if it is collapsed. An empty
        // group's last index is -1, so align -1 takes the first branch. A groupPosition of -1
        // always gives 0.
        int position = 0;
        if (groupPosition != -1) {
            if (align == getChildrenCount(groupPosition) - 1) {
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    position = 2;
                } else {
                    position = 1;
                }
            } else if (align != -1 || listView.isGroupExpanded(groupPosition)) {
                position = 1;
            }
        }
        return position;
    }

    /**
     * 设置数据列表
     * 
     * @param groups
     */
    public final void setGroups(List groups) {
        if (groups != null) {
            this.groups = groups;
            // Flags are rebuilt so every group is collapsed. A null list leaves groups and flags
            // unchanged.
            expandedFlags.clear();
            for (int i = 0; i < groups.size(); i++) {
                expandedFlags.add(false);
            }
        }

    }

    /**
     * 设置对应分组的子项列表
     * 
     * @param children
     */
    public final void setChildren(List children) {
        // Expanded flags are not touched, so the child lists should follow the current group
        // order.
        if (children != null) {
            this.children = children;
        }
    }

    public final boolean hasChildren(int groupPosition) {
        if (isValidGroup(groupPosition) && children != null) {
            // A null or empty child list counts as no children. An invalid index returns false
            // instead of throwing.
            return children.get(groupPosition) != null && 
                ((List) children.get(groupPosition)).size() > 0;
        }
        return false;
    }

    public final List getChildren(int groupPosition) {
        // Returns the stored child list itself, not a copy, or null for an invalid index.
        if (isValidGroup(groupPosition) && children != null && children.size() > 0) {
            return (List) children.get(groupPosition);
        }
        return null;
    }

    @Override
    public final void onSwap(int relocated, int destination) {
        // A later swap from the same position overwrites the earlier destination.
        childCounts.put(relocated, destination);
    }

    public final void updateChildren(List list) {
        if (children != null) {
            // Only the group at index 1 is refreshed, in place. A null or empty list leaves its
            // children as they were.
            List l = (List) children.get(1);
            if (list != null && list.size() > 0) {
                l.clear();
                l.addAll(list);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 绑定Child项类型ID
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The last child of each group gets type 1. For example, with 4 children, position 3 is
        // type 1 and positions 0 to 2 are type 0.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 返回Child类型总数
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Expanded groups use type 1 and collapsed ones type 0, so a recycled group view is reused
        // only for a group in the same state.
        return ((Boolean) expandedFlags.get(groupPosition)) ? 1 : 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 处理组收拢时其显示状态
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Called by the list view. Keeps the flag read by getGroupType in step with the list.
        expandedFlags.set(groupPosition, false);
    }

    /**
     * 处理组展开时其显示状态
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedFlags.set(groupPosition, true);
    }
}
