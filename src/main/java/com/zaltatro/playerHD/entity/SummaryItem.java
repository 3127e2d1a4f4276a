/*
 * Summary entry with a title, description, count and level. The title has only a setter, while the
 * other three can be read back.
 */
package com.zaltatro.playerHD.entity;

public final class SummaryItem {
    private String title;
    private String description;
    private int count;
    /**
     * The level is a plain int with no bounds.
     */
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setLevel(int i) {
        level = i;
    }

    public final int getCount() {
        return count;
    }

    public final void setDescription(String s) {
        description = s;
    }

    public final void setCount(int i) {
        count = i;
    }

    public final String getDescription() {
        return description;
    }
}
