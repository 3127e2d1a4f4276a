/*
 * Holds one page of singers plus the server's total record count. Singers stays null until it is
 * set, and SingerListParser sets it to null to mark a parse failure.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class SingerListResult {
    private ArrayList singers;
    private int totalCount;

    public final ArrayList getSingers() {
        return this.singers;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }

    public final void setSingers(ArrayList arrayList) {
        this.singers = arrayList;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }
}
