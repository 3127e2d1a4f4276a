package com.zaltatro.cloud.request;

import java.util.ArrayList;

/**
 * Holds one decoded sync reply. ResponseParser fills it field by field and appends entries in
 * packet order.
 */
public final class SyncResult {

    /**
     * 命令字
     */
    private short cmd;
    /**
     * 客户编号
     */
    private int userId;
    /**
     * 最新记录版本
     */
    private int baseLmVersion;
    /**
     * 增量记录版本
     */
    private int lmVersion;
    /**
     * 更新记录总数
     */
    private int lmCount;

    /**
     * 更新列表数
     */
    private int count;

    /**
     * 列表明细
     */
    private ArrayList entries = null;

    /**
     * 获取命令字
     * 
     * @return 命令字
     */
    public final short getCmd() {
        return this.cmd;
    }

    /**
     * 设置客户编号
     * 
     * @param userId 客户编号
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 增加列表明细
     * 
     * @param listop 操作
     * @param listid 列表id
     * @param listfmversion 列表版本号
     * @param listorderweight 列表排序权重
     * @param listfilecount 列表文件数
     * @param listname 列表名称
     */
    public final void addEntry(final int listop, final int listid,
            final int listfmversion, final int listorderweight,
            final int listfilecount, final String listname) {
        // The list is created on the first addEntry, so it stays null when the reply had no
        // records or cmd was not 144.
        if (this.entries == null) {
            this.entries = new ArrayList(1);
        }
        // The six decoded fields are passed to PlaylistItemInfo in parameter order.
        PlaylistItemInfo pi = new PlaylistItemInfo(listop, listid,
                listfmversion, listorderweight, listfilecount, listname);
        this.entries.add(pi);
    }

    /**
     * 设置命令字
     * 
     * @param cmd 命令字
     */
    public final void setCmd(short cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取最新记录版本
     * 
     * @return 最新记录版本
     */
    public final int getBaseLmVersion() {
        return this.baseLmVersion;
    }

    /**
     * 设置最新记录版本
     * 
     * @param baselmversion 最新记录版本
     */
    public final void setBaseLmVersion(int baselmversion) {
        this.baseLmVersion = baselmversion;
    }

    /**
     * 获取增量版本
     * 
     * @return 增量版本
     */
    public final int getLmVersion() {
        return this.lmVersion;
    }

    /**
     * 设置增量版本
     * 
     * @param lmversion 增量版本
     */
    public final void setLmVersion(int lmversion) {
        this.lmVersion = lmversion;
    }

    /**
     * 获取列表明细
     * 
     * @return 列表明细
     */
    public final ArrayList getEntries() {
        // Returns null rather than an empty list when no entry was added. Returns the live list,
        // not a copy.
        return this.entries;
    }

    /**
     * 设置更新记录数
     * 
     * @param lmcount 更新记录数
     */
    public final void setLmCount(int lmcount) {
        this.lmCount = lmcount;
    }

    /**
     * 设置更新列表数
     * 
     * @param count 更新列表数
     */
    public final void setCount(int count) {
        this.count = count;
    }
}
