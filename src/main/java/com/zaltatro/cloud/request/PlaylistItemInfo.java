package com.zaltatro.cloud.request;

/**
 * One list record of a sync reply (SyncResult entry), in packet order: operation, list id, list
 * version, order weight, file count and name.
 */
public final class PlaylistItemInfo {
    /**
     * 操作
     */
    private int op;
    /**
     * 列表id
     */
    private int listId;
    /**
     * 列表版本号
     */
    private int version;
    /**
     * 列表排序权重
     */
    private int weight;
    /**
     * 列表文件数
     */
    private int fileCount;
    /**
     * 列表名称
     */
    private String name;

    public PlaylistItemInfo(final int op, final int listId, final int version,
            final int weight, final int fileCount, final String name) {
        this.op = op;
        this.listId = listId;
        this.version = version;
        this.weight = weight;
        this.fileCount = fileCount;
        this.name = name;
    }

    /**
     * 
     * @return 列表id
     */
    public final int getListId() {
        return this.listId;
    }

    /**
     * 
     * @return 列表版本号
     */
    public final int getVersion() {
        return this.version;
    }

    /**
     * 
     * @return 列表排序权重
     */
    public final int getWeight() {
        return this.weight;
    }

    /**
     * 
     * @return 列表名称
     */
    public final String getName() {
        return this.name;
    }
}
