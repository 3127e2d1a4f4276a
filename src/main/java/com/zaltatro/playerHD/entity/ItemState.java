/*
 * Visibility flag, label and index for one item. The index can be set but has no getter, so only
 * the flag and the label can be read back.
 */
package com.zaltatro.playerHD.entity;

public final class ItemState {
    private boolean visible;
    private String label;
    private int index;

    public final void setIndex(int i) {
        index = i;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final void setVisible(boolean b) {
        visible = b;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getLabel() {
        return label;
    }
}
