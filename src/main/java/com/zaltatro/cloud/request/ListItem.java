/*
 * Immutable record of one list entry: an operation code, id, version and name, with the name
 * length derived from the name so that UploadRequest can write both.
 */
package com.zaltatro.cloud.request;

final class ListItem {

    /**
     * 操作
     */
    private int op;
    /**
     * 编号
     */
    private int id;
    /**
     * 版本号
     */
    private int fmVersion;
    /**
     * 名称长度
     */
    private short nameLength;
    /**
     * 名称
     */
    private String name;
    final SetLmFile owner;

    public ListItem(SetLmFile owner, final int op, final int id, final int fmVersion, final String name) {
        this.owner = owner;
        this.op = op;
        this.id = id;
        this.fmVersion = fmVersion;
        this.name = name;
        // The length counts UTF-16 chars and is narrowed to short, so names over 32767 chars wrap;
        // a null name throws NullPointerException here.
        this.nameLength = (short) name.length();
    }
    /**
     * 
     * @return 操作
     */
    public final int getOp() {
        return this.op;
    }
    /**
     * 
     * @return 编号
     */
    public final int getId() {
        return this.id;
    }
    /**
     * 
     * @return 版本号
     */
    public final int getFmVersion() {
        return this.fmVersion;
    }

    /**
     * 
     * @return 名称长度
     */
    public final short getNameLength() {
        return this.nameLength;
    }
    /**
     * 
     * @return 名称
     */
    public final String getName() {
        return this.name;
    }
}
