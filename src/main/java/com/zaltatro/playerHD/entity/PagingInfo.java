/*
 * Paging state of a keyword query: page number, page size, total and index. All of these are plain
 * ints, set and read without bounds checks, so zero or negative values pass straight through.
 */
package com.zaltatro.playerHD.entity;

public final class PagingInfo {
    /**
     * The keyword this page belongs to stays null until setKeyword is called.
     */
    private String keyword;
    private int page;
    private int pageSize;
    private int total;
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setKeyword(String s) {
        keyword = s;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int i) {
        total = i;
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int i) {
        page = i;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final void setPageSize(int i) {
        pageSize = i;
    }

    public final int getPageSize() {
        return pageSize;
    }
}
