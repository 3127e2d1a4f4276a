/*
 * Pair of int bounds. The start is fixed at construction, while setEnd can move the end, and no
 * order between the two is enforced.
 */
package com.zaltatro.playerHD.entity;

public final class IntRange {
    private int start;
    private int end;

    public IntRange(int i, int i2) {
        start = i;
        end = i2;
    }

    public final int getStart() {
        return start;
    }

    public final void setEnd(int i) {
        end = i;
    }

    public final int getEnd() {
        return end;
    }
}
