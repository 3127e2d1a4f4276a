package com.zaltatro.cloud.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers Range objects under a tag and three int parameters. Each Range keeps a back reference to
 * this group.
 */
public final class RangeGroup {
    /**
     * 组
     */
    private short tag;

    /**
     * 第一个参数
     */
    private int first;

    /**
     * 第二个参数
     */
    private int second;

    /**
     * 第三个参数
     */
    private int third;

    /**
     * 范围集合
     */
    private List ranges = null;

    /**
     * 添加范围
     * 
     * @param start 开始记录编号
     * @param end 结束记录编号
     * @return 添加成功返回true
     */
    public final boolean addRange(final int start, final int end) {
        // ranges is created on the first addRange, so getRanges returns null until then.
        if (this.ranges == null) {
            this.ranges = new ArrayList(1);
        }
        Range r = new Range(this, start, end);
        // Order, overlap, duplicates and start <= end are not checked. ArrayList.add always
        // returns true.
        return this.ranges.add(r);
    }

    /**
     * 获取范围集合
     * 
     * @return 范围集合
     */
    public final List getRanges() {
        // Returns the live list, so changes by the caller affect this group.
        return this.ranges;
    }

    /**
     * 设置第一个参数
     * 
     * @param first 第一个参数
     */
    public final void setFirst(int first) {
        this.first = first;
    }

    /**
     * 设置组
     * 
     * @param tag 组
     */
    public final void setTag(short tag) {
        this.tag = tag;
    }

    /**
     * 
     * @return 第二个参数
     */
    public final int getSecond() {
        return this.second;
    }

    /**
     * 设置第二个参数
     * 
     * @param second 第二个参数
     */
    public final void setSecond(int second) {
        this.second = second;
    }
    /**
     * 
     * @return 组
     */
    public final short getTag() {
        return this.tag;
    }

    /**
     * 设置第三个参数
     * 
     * @param third 第三个参数
     */
    public final void setThird(int third) {
        this.third = third;
    }
}
