package com.zaltatro.playerHD.adapter;

/**
 * 定义播放选项位置点击监听事件的接口对象。
 *  
 */
public interface PositionListener {

    /**
     * 位置发生变化时需要执行的操作
     * 
     */
    public void onPositionChanged(int position);
}
