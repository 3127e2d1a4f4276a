/*
 * Search suggestion with a name, its pinyin form, an int code and a count, all set and read back
 * unchanged.
 */
package com.zaltatro.playerHD.entity;

public final class Suggestion {
    private int code;
    private String name;
    private String pinyin;
    /**
     * The count is stored as given; no range is enforced, so zero or negative values pass through.
     */
    private int count;

    public final int getCode() {
        return code;
    }

    public final void setName(String s) {
        name = s;
    }

    public final void setCode(int i) {
        code = i;
    }

    public final String getName() {
        return name;
    }

    public final void setPinyin(String s) {
        pinyin = s;
    }

    public final void setCount(int i) {
        count = i;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final int getCount() {
        return count;
    }
}
