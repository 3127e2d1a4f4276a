/*
 * Named list that sorts by its size, with the largest group first.
 */
package com.zaltatro.playerHD.entity;

import java.util.ArrayList;

public final class ItemGroup implements Comparable {
    private String name;
    private ArrayList list;

    public ItemGroup(String s, ArrayList list) {
        // This empty list is overwritten by the argument just below, so a null argument leaves the
        // list null; getSize reports that case as zero.
        this.list = new ArrayList(0);
        name = s;
        this.list = list;
    }

    public final String getName() {
        return name;
    }

    public final int getSize() {
        return list == null ? 0 : list.size();
    }

    @Override
    public final int compareTo(Object object) {
        ItemGroup other = (ItemGroup) object;
        // The comparison is reversed so that a bigger group sorts earlier; for example, sizes 3, 7
        // and 0 sort as 7, 3, 0.
        return this.getSize() < other.getSize() ? 1 : (this.getSize() > other.getSize() ? -1 : 0);
    }
}
