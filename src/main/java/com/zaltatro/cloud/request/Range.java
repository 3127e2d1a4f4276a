package com.zaltatro.cloud.request;

/**
 * A start and end pair with no setters. Neither the group nor start <= end is checked.
 */
public final class Range {
    /**
     * 所属范围组
     */
    final RangeGroup group;

    /**
     * 开始记录编号
     */
    private int start;

    /**
     * 结束记录编号
     */
    private int end;

    /**
     * 创建范围
     * 
     * @param group 组
     * @param start 开始记录编号
     * @param end 结束记录编号
     */
    public Range(final RangeGroup group, final int start, final int end) {
        this.group = group;
        this.start = start;
        this.end = end;
    }

    /**
     * 获取开始记录编号
     * 
     * @return 开始记录编号
     */
    public final int getStart() {
        return this.start;
    }

    /**
     * 获取结束记录编号
     * 
     * @return 结束记录编号
     */
    public final int getEnd() {
        return this.end;
    }
}
