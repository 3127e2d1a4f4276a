package com.zaltatro.playerHD.service;

import com.zaltatro.download.DownloadOperations;
import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.playerHD.entity.KGSong;

/**
 * 播放器控制接口
 */
public interface PlayerControl extends DownloadOperations {
    
    /**
     * 播放
     */
    void play();
    
    /**
     * 播放指定索引的歌曲
     * 
     * @param index 歌曲索引
     * @param position 播放位置
     */
    void playAt(int index, int position);
    
    /**
     * 暂停
     */
    void pause();
    
    /**
     * 停止播放
     */
    void stop();
    
    /**
     * 设置播放列表
     * 
     * @param queue 播放列表
     */
    void setPlaylist(KGSong[] queue);
    
    /**
     * 获取播放状态
     * 
     * @return true表示正在播放，false表示未播放
     */
    boolean isPlaying();

    /**
     * 注册回调记录
     */
    void registerCallback(ReportBase record);

    /**
     * 发送暂存的统计记录
     */
    void sendPending();

    /**
     * 缓存一段统计数据, 下次发送时一并发出
     */
    void sendString(String content);

    
}
