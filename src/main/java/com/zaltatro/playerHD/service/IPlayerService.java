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
    
    /** 网络播放时为会话定位值，否则为当前歌曲文件大小 */
    long getSongSizeValue() throws RemoteException;
    
    /** 获取播放偏移（毫秒） */
    long getOffsetMillis() throws RemoteException;
    
    /** 获取当前歌曲hash */
    String getSongHash() throws RemoteException;
    
    /** 获取音乐类型（3为电台频道） */
    int getMusicType() throws RemoteException;
    
    /** 当前歌曲是否在收藏列表中 */
    boolean isSongInLibrary() throws RemoteException;
    
    /** 获取当前播放的hash */
    String getCurrentHash() throws RemoteException;
    
    /** 获取专辑封面 */
    Bitmap getAlbumArt() throws RemoteException;
    
    /** 获取歌手头像路径 */
    String getAvatarPath() throws RemoteException;
    
    /** 获取全屏歌手头像路径 */
    String getFullScreenAvatarPath() throws RemoteException;
    
    /** 获取当前播放列表索引 */
    int getPlaylistIndex() throws RemoteException;
    
    /** 获取待播放的路径 */
    String getPendingPath() throws RemoteException;
    
    /** 播放下一首 */
    void playNext() throws RemoteException;
    
    /** 获取重试次数 */
    int getRetryCount() throws RemoteException;
    
    /** 播放器是否已准备好 */
    boolean isPrepared() throws RemoteException;
    
    /** 获取待播放歌曲ID */
    long getPendingId() throws RemoteException;
    
    /** 播放上一首 */
    void playPrevious() throws RemoteException;
    
    /** 获取当前歌曲扩展名 */
    String getCurrentExtName() throws RemoteException;
    
    /** 播放器是否已初始化 */
    boolean isPlayerInitialized() throws RemoteException;
    
    /** 停止播放并复位 */
    void stopAndReset() throws RemoteException;
    
    /** 获取当前播放队列位置 */
    int getQueuePosition() throws RemoteException;
    
    /** 设置随机模式 */
    void setShuffleMode(int mode) throws RemoteException;
    
    /** 获取当前播放位置 */
    long getPosition() throws RemoteException;
    
    /** 从播放队列移除指定列表中的歌曲 */
    int removeSongsByIdAndPlaylist(long songId, long playlistId) throws RemoteException;
    
    /** 按ID从播放队列移除歌曲 */
    int removeSongsById(long[] songIds) throws RemoteException;
    
    /** 按hash从播放队列移除歌曲 */
    int removeSongsByHash(String[] hashValues) throws RemoteException;
    
    /** 是否网络播放 */
    boolean isNetPlay() throws RemoteException;
    
    /** 是否正在加载网络歌曲 */
    boolean isLoadingNetwork() throws RemoteException;
    
    /** 获取当前歌曲时长 */
    long getDuration() throws RemoteException;
    
    /** 设置播放偏移（毫秒） */
    void setOffsetMillis(int position) throws RemoteException;
    
    /** 移动播放队列中的歌曲 */
    void moveQueueItem(int from, int to) throws RemoteException;
    
    /** 移除播放队列中的一段 */
    int removeQueueRange(int first, int last) throws RemoteException;
    
    /** 设置准备好标志 */
    void setPrepared(boolean prepared) throws RemoteException;
    
    /** 播放下一首（按播放模式） */
    void playNextTrack() throws RemoteException;
    
    /** 获取当前歌曲显示名 */
    String getTrackName() throws RemoteException;
    
    /** 获取当前歌曲路径 */
    String getCurrentPath() throws RemoteException;
    
    /** 获取显示名 */
    String getDisplayName() throws RemoteException;
    
    /** 播放指定文件 */
    void playFile(String songPath, boolean withFade) throws RemoteException;
    
    /** 播放队列中指定位置的歌曲 */
    void playAt(int index, boolean play) throws RemoteException;
    
    /** 在指定位置插入歌曲 */
    void enqueueSongs(KGSong[] songs, int position) throws RemoteException;
    
    /** 本地播放时获取歌曲文件大小，否则为-1 */
    long getSongOffset() throws RemoteException;
    
    /** 获取歌手名 */
    String getArtistName() throws RemoteException;
    
    /** 切换网络歌曲音质 */
    void switchNetQuality(boolean enabled) throws RemoteException;
    
    /** 获取专辑名称 */
    String getAlbumName() throws RemoteException;
    
    /** 获取MIME类型 */
    String getMimeType() throws RemoteException;
    
    /** 从数据库获取歌手名 */
    String getArtistFromDb() throws RemoteException;
    
    /** 本地播放时获取歌曲文件大小，否则为-1 */
    long getSongSize() throws RemoteException;
    
    /** 是否可以切换音质 */
    boolean canSwitchQuality() throws RemoteException;

    /** 开始或继续播放 */
    void startOrResume() throws RemoteException;

    /** 获取播放队列副本 */
    KGSong[] getQueueCopy() throws RemoteException;

    /** 是否正在播放 */
    boolean isPlayingNow() throws RemoteException;

    /** 获取当前曲名 */
    String getCurrentTrackName() throws RemoteException;

    /** 获取当前歌曲ID */
    long getCurrentSongId() throws RemoteException;

    /** 获取随机模式 */
    int getShuffleMode() throws RemoteException;

    /** 获取重复模式 */
    int getRepeatMode() throws RemoteException;

    /** 获取播放模式计数 */
    int getPlayModeCounter() throws RemoteException;

    /** 获取播放器状态 */
    int getPlayerState() throws RemoteException;

    /** 保存完整播放队列 */
    void saveFullQueue() throws RemoteException;
    
    /** 开始播放 */
    void startPlaying() throws RemoteException;
    
    /** 设置音乐类型 */
    void setMusicType(int type) throws RemoteException;
    
    /** 清空播放队列 */
    void clearQueue() throws RemoteException;
    
    /** 插入歌曲并播放 */
    void insertAndPlaySongs(KGSong[] songs, boolean forcePlay) throws RemoteException;
    
    /** 播放歌曲列表 */
    void playSongs(KGSong[] queue, int position, boolean playNow) throws RemoteException;
    
    /** 插入单首歌曲并播放 */
    void insertAndPlaySong(KGSong song, int position) throws RemoteException;
    
    /** 播放列表是否为空 */
    boolean isPlaylistEmpty() throws RemoteException;

    /** 跳转到指定位置 */
    long seekTo(long position) throws RemoteException;

    /** 设置均衡器各频段 */
    void setEqualizerBands(int[] bandValues) throws RemoteException;

    /** 重命名当前歌曲 */
    void setCurrentSongName(String name) throws RemoteException;

    /** 停止播放 */
    void stopAndClear() throws RemoteException;

    /** 是否有可播放的来源 */
    boolean hasPlayableSource() throws RemoteException;

    /** 获取播放历史 */
    KGSong[] getHistorySongs() throws RemoteException;

    /** 以电台频道类型播放歌曲列表 */
    void playChannelSongs(KGSong[] songs, int index, boolean playNow, boolean clearFirst) throws RemoteException;

    /** 稍后插入歌曲 */
    void postInsertSongs(KGSong[] queue) throws RemoteException;

    /** 恢复保存的播放模式 */
    void restorePlayMode() throws RemoteException;

    /** 设置播放来源 */
    void setPlaySource(int source) throws RemoteException;

    /** 获取音频信息 */
    AudioInfo getAudioInfo() throws RemoteException;

    /** 继续播放 */
    void resumePlaying() throws RemoteException;

    /** 打开播放来源 */
    int openSource(String name) throws RemoteException;

    /** 设置重复模式 */
    void setRepeatMode(int mode) throws RemoteException;

    /** 是否与当前播放队列相同 */
    boolean isSameQueue(KGSong[] songs) throws RemoteException;

    /** 播放上一首 */
    void playPreviousTrack() throws RemoteException;

    /** 是否正在播放 */
    boolean isPlaying() throws RemoteException;

    /** 设置重试次数 */
    void setRetryCount(int value) throws RemoteException;

    /** 重命名歌曲 */
    void renameSongById(long songId, String name) throws RemoteException;

    /** 设置会话定位值 */
    void setSessionSeek(int sessionSeek) throws RemoteException;

    /** 清空播放队列并通知播放结束 */
    void endPlayback() throws RemoteException;

    /** 播放指定URL */
    boolean playUrl(String url) throws RemoteException;

    /** 恢复保存的播放队列 */
    void restoreQueue() throws RemoteException;

    /** 设置播放模式 */
    void applyPlayMode(int mode) throws RemoteException;

    /** 歌词等歌曲信息是否已加载 */
    boolean isTrackInfoLoaded() throws RemoteException;

    /** 暂停播放 */
    void pausePlayback() throws RemoteException;

    /** 保存当前播放模式 */
    void savePlayMode() throws RemoteException;

    /** 当前歌曲是否低音质 */
    boolean isLowQuality() throws RemoteException;

    /** 重新加载当前歌曲的头像 */
    void loadAvatar() throws RemoteException;

    /** 重新加载当前歌曲的全屏头像 */
    void loadFullScreenAvatar() throws RemoteException;

}
