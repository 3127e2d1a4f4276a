package com.zaltatro.playerHD.service;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.entity.KGSong;

/**
 * 播放器服务接口
 * 定义播放器服务提供给客户端的所有接口方法
 */
public interface IPlayerService extends IInterface {
    
    /** 获取当前歌曲时长 */
    long getDuration() throws RemoteException;
    
    /** 获取当前播放位置 */
    long getCurrentPosition() throws RemoteException;
    
    /** 获取当前歌曲名称 */
    String getCurrentSongName() throws RemoteException;
    
    /** 获取播放模式 */
    int getPlayMode() throws RemoteException;
    
    /** 是否正在缓冲 */
    boolean isBuffering() throws RemoteException;
    
    /** 获取歌手名 */
    String getArtist() throws RemoteException;
    
    /** 获取专辑封面 */
    Bitmap getAlbumArt() throws RemoteException;
    
    /** 获取专辑名称 */
    String getAlbumName() throws RemoteException;
    
    /** 获取歌曲hash */
    String getSongHash() throws RemoteException;
    
    /** 获取当前播放列表索引 */
    int getPlaylistIndex() throws RemoteException;
    
    /** 获取播放列表名称 */
    String getPlaylistName() throws RemoteException;
    
    /** 播放下一首 */
    void playNext() throws RemoteException;
    
    /** 获取播放列表大小 */
    int getPlaylistSize() throws RemoteException;
    
    /** 是否暂停 */
    boolean isPaused() throws RemoteException;
    
    /** 获取缓冲进度 */
    long getBufferPosition() throws RemoteException;
    
    /** 播放上一首 */
    void playPrevious() throws RemoteException;
    
    /** 获取歌曲路径 */
    String getSongPath() throws RemoteException;
    
    /** 是否收藏 */
    boolean isFavorite() throws RemoteException;
    
    /** 切换收藏状态 */
    void toggleFavorite() throws RemoteException;
    
    /** 获取音量 */
    int getVolume() throws RemoteException;
    
    /** 设置音量 */
    void setVolume(int value) throws RemoteException;
    
    /** 获取总播放时长 */
    long getTotalPlayed() throws RemoteException;
    
    /** 设置循环区间 */
    int setLoopRange(long startTime, long endTime) throws RemoteException;
    
    /** 通过ID添加歌曲 */
    int addSongIds(long[] songIds) throws RemoteException;
    
    /** 通过路径添加歌曲 */
    int addSongPaths(String[] songPaths) throws RemoteException;
    
    /** 是否随机播放 */
    boolean isShuffleOn() throws RemoteException;
    
    /** 是否重复播放 */
    boolean isRepeatOn() throws RemoteException;
    
    /** 获取剩余时间 */
    long getRemainingTime() throws RemoteException;
    
    /** 跳转到指定位置 */
    void seekTo(int position) throws RemoteException;
    
    /** 设置EQ均衡器 */
    void playAt(int from, int to) throws RemoteException;
    
    /** 获取均衡器级别 */
    int getEqLevel(int bandIndex, int which) throws RemoteException;
    
    /** 设置随机播放 */
    void setShuffle(boolean enabled) throws RemoteException;
    
    /** 开始播放 */
    void startPlayback() throws RemoteException;
    
    /** 获取编码格式 */
    String getEncoding() throws RemoteException;
    
    /** 获取音质 */
    String getQuality() throws RemoteException;
    
    /** 获取流派 */
    String getGenre() throws RemoteException;
    
    /** 通过路径播放歌曲 */
    void playPath(String songPath, boolean withFade) throws RemoteException;
    
    /** 设置播放选项 */
    void setOptionFlag(int flag, boolean value) throws RemoteException;
    
    /** 插入歌曲 */
    void insertSongs(KGSong[] songs, int position) throws RemoteException;
    
    /** 获取文件大小 */
    long getFileSize() throws RemoteException;
    
    /** 获取码率 */
    String getBitrate() throws RemoteException;
    
    /** 设置EQ开关 */
    void setEqEnabled(boolean enabled) throws RemoteException;
    
    /** 获取歌词路径 */
    String getLyricsPath() throws RemoteException;
    
    /** 获取封面URL */
    String getCoverUrl() throws RemoteException;
    
    /** 获取文件格式 */
    String getFormat() throws RemoteException;
    
    /** 获取最后修改时间 */
    long getLastModified() throws RemoteException;
    
    /** 获取音效开关状态 */
    boolean isEqEnabled() throws RemoteException;

    /** 重新加载播放列表 */
    void reloadPlaylist() throws RemoteException;

    /** 获取最近播放歌曲 */
    KGSong[] getRecentSongs() throws RemoteException;

    /** 获取音频焦点状态 */
    boolean isAudioFocusHeld() throws RemoteException;

    /** 获取歌词 */
    String getLyrics() throws RemoteException;

    /** 获取比特率值 */
    long getBitrateValue() throws RemoteException;

    /** 获取声道数 */
    int getChannelCount() throws RemoteException;

    /** 获取采样率 */
    int getSampleRate() throws RemoteException;

    /** 获取播放状态 */
    int getState() throws RemoteException;

    /** 获取错误码 */
    int getErrorCode() throws RemoteException;

    /** 保存播放状态 */
    void saveState() throws RemoteException;
    
    /** 恢复播放状态 */
    void restoreState() throws RemoteException;
    
    /** 播放指定索引歌曲 */
    void playIndex(int index) throws RemoteException;
    
    /** 清空播放列表 */
    void clearPlaylist() throws RemoteException;
    
    /** 设置播放列表 */
    void setPlaylistWithFlag(KGSong[] queue, boolean clearFirst) throws RemoteException;
    
    /** 插入歌曲 */
    void insertSongsWithFlag(KGSong[] queue, int position, boolean playNow) throws RemoteException;
    
    /** 插入单首歌曲 */
    void insertSong(KGSong song, int position) throws RemoteException;
    
    /** 播放列表是否为空 */
    boolean isPlaylistEmpty() throws RemoteException;

    /** 获取歌曲在播放列表中的位置 */
    long getPositionOf(long songId) throws RemoteException;

    /** 移除播放列表中的多个位置 */
    void removeIndices(int[] positions) throws RemoteException;

    /** 在指定路径播放歌曲 */
    void playFile(String path) throws RemoteException;

    /** 快进 */
    void skipForward() throws RemoteException;

    /** 是否已准备好 */
    boolean isPreparing() throws RemoteException;

    /** 获取播放列表 */
    KGSong[] getPlaylist() throws RemoteException;

    /** 设置播放列表 */
    void insertSongsWithFlags(KGSong[] songs, int index, boolean playNow, boolean clearFirst) throws RemoteException;

    /** 设置播放列表 */
    void removeSongs(KGSong[] queue) throws RemoteException;

    /** 释放音频 */
    void releaseAudio() throws RemoteException;

    /** 删除歌曲 */
    void removeAt(int position) throws RemoteException;

    /** 获取音频信息 */
    AudioInfo getAudioInfo() throws RemoteException;

    /** 快退 */
    void rewind() throws RemoteException;

    /** 获取路径在播放列表中的索引 */
    int indexOfPath(String path) throws RemoteException;

    /** 设置重复模式 */
    void setRepeatMode(int mode) throws RemoteException;

    /** 将歌曲加入播放队列 */
    boolean enqueueSongs(KGSong[] songs) throws RemoteException;

    /** 暂停播放 */
    void pausePlayback() throws RemoteException;

    /** 检查服务是否正在运行 */
    boolean isRunning() throws RemoteException;

    /** 设置声道平衡 */
    void setBalance(int value) throws RemoteException;

    /** 重命名歌曲 */
    void renameSong(long songId, String name) throws RemoteException;

    /** 设置重复次数 */
    void setRepeatCount(int count) throws RemoteException;

    /** 刷新通知 */
    void refreshNotification() throws RemoteException;

    /** 是否包含指定路径 */
    boolean containsPath(String path) throws RemoteException;

    /** 清空缓存 */
    void flushCache() throws RemoteException;

    /** 设置播放速度 */
    void setSpeed(int value) throws RemoteException;

    /** 是否已停止 */
    boolean hasNext() throws RemoteException;

    /** 停止播放 */
    void seekForward() throws RemoteException;

    /** 恢复播放 */
    void resumePlayback() throws RemoteException;

    /** 当前歌曲是否低音质 */
    boolean isLowQuality() throws RemoteException;

    /** 重新加载当前歌曲的头像 */
    void loadAvatar() throws RemoteException;

    /** 重新加载当前歌曲的全屏头像 */
    void loadFullScreenAvatar() throws RemoteException;

}
