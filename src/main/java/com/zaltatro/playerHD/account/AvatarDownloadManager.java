/*
 * Finds and downloads a track's artist avatars in two sizes, small and full-screen, and reports
 * each outcome to the listener. setEntity must be called before any download method, because
 * refreshState reads the track to get the artist name and both file paths. Each download method
 * resets its existence flags and refreshes state. It then reuses a file already on disk, or runs
 * the matching downloader synchronously. When the server returns a matched artist name,
 * setAvatarName renames the track and updates the database. The small avatar reports mode 1 or
 * failure 4, and the full-screen one reports mode 3 or failure 5.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.MusicTrack;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.FileUtils;

public final class AvatarDownloadManager {
    private Context context;
    /**
     * Set by setAvatarName when it switches to a new name. Callers clear it just before each call,
     * so only that call's rename counts.
     */
    boolean changed;
    private boolean fullScreenAvatarExists;
    private boolean smallAvatarExists;
    private String smallAvatarPath, fullScreenAvatarPath, avatarName, smallAvatarResult, fullScreenAvatarResult;
    private boolean saving, useNetworkCheck;
    private AvatarDownloadListener listener;
    private MusicTrack songEntity;
    private int smallAvatarSize;
    private final String tag = "AvatarDownloadManager";
    private AvatarFullScreenDownloader fullScreenDownloader;
    private AvatarDownloader smallAvatarDownloader;
    public AvatarDownloadManager(Context context,AvatarDownloadListener listener){
        saving = false;
        smallAvatarPath = null;
        fullScreenAvatarPath = null;
        avatarName = null;
        smallAvatarResult = null;
        fullScreenAvatarResult = null;
        changed = false;
        this.context = context;
        this.listener = listener;
    }
    private String requestSmallAvatar(String name,String action,int size,String path,String singer,boolean store){
    	smallAvatarDownloader = new AvatarDownloader(context,name,action,size,path,singer,store);
    	return smallAvatarDownloader.download();
    }
    private String requestFullScreenAvatar(String singer,String path,String fileName,boolean store){
    	fullScreenDownloader = new AvatarFullScreenDownloader(context,singer,path,fileName,store);
    	return fullScreenDownloader.download();
    }
    /**
     * If the name differs, the track's artist and both paths are rewritten to the new name and
     * changed is set. The song and playlist rows are updated on a change, and also for
     * user-requested tracks when the name is unchanged. Callers only pass non-empty server
     * results.
     */
    private void setAvatarName(String newName){
    	if (!newName.equals(avatarName)) {
    		songEntity.setArtistName(newName);
			avatarName = newName;
			smallAvatarPath = StoragePaths.singerResDir+avatarName+".png";
			fullScreenAvatarPath = StoragePaths.fsSingerResDir+avatarName+".png";
			changed = true;
		}
    	if (songEntity.isUserRequested()||changed) {
    		KGDBOperation.updateSongArtist(context, songEntity.getSongId(), avatarName);
    		KGDBOperation.updatePlaylistSongArtist(context, songEntity.getSongId(), avatarName);
		}    
    }
//    更新数据
    private void refreshState(){
    	// For user-requested tracks the disk checks are skipped, so the flags stay false as the
    	// caller reset them and a download always runs. Such tracks also pass false as the last
    	// downloader argument, which turns off verification for the full-screen request.
    	avatarName = songEntity.getArtistName();
		smallAvatarPath = StoragePaths.singerResDir+avatarName+".png";
		fullScreenAvatarPath = StoragePaths.fsSingerResDir+avatarName+".png";
		if (songEntity.isUserRequested()) {
			useNetworkCheck = false;
		} else {
			useNetworkCheck = true;
			if (FileUtils.exists(smallAvatarPath)) {
				smallAvatarExists = true;
			} 
			if (FileUtils.exists(fullScreenAvatarPath)) {
				fullScreenAvatarExists = true;
			} 
		}
    }
	public final void downloadAll() {
		// Slot 0 holds the small path and slot 1 the full-screen path. The same array goes to
		// every callback, so a mode-3 callback may also see slot 0 filled.
		String[] avatarPaths = new String[] { null, null };
		smallAvatarExists = false;
		fullScreenAvatarExists = false;
		refreshState();
		AppLog.debugWithTag(tag, "头像歌手名是：" + avatarName);
		AppLog.debugWithTag(tag, "开始下载头像：" + smallAvatarPath);
		// 小头像
		if (!smallAvatarExists) {
			// With auto-download off and a track the user did not request, the method returns with
			// no callback, and the full-screen step is skipped too.
			if (!PlayerSettings.isAutoDownloadAvatar(context)
					&& !songEntity.isUserRequested()) {
				return;
			}
			smallAvatarSize = songEntity.getBitrate();
			smallAvatarResult = requestSmallAvatar(avatarName,
					"softhead", smallAvatarSize, smallAvatarPath,
					songEntity.getDisplayName(), useNetworkCheck);
			AppLog.debugWithTag(tag, "服务器匹配的歌手名：" + smallAvatarResult);
			// A non-empty result is the artist name the server matched. The file itself is still
			// checked on disk before ready is reported.
			if (!TextUtils.isEmpty(smallAvatarResult)) {
				AppLog.debugWithTag(tag, "小头像下载成功");
				changed = false;
				setAvatarName(smallAvatarResult);
				avatarPaths[0] = smallAvatarPath;
				// setAvatarName may have moved smallAvatarPath to the matched name, so existence
				// is checked at the updated path.
				if (FileUtils.exists(smallAvatarPath)) {
					listener
							.onAvatarReady(avatarPaths, songEntity, 1);
				} else {
					listener.onAvatarFailed(songEntity, 4);
				}
			} else {
				listener.onAvatarFailed(songEntity, 4);
			}
		} else {
			avatarPaths[0] = smallAvatarPath;
			listener.onAvatarReady(avatarPaths, songEntity, 1);
		}
		// 全屏头像
		AppLog.debugWithTag(tag, "全屏头像歌手名是：" + avatarName);
		AppLog.debugWithTag(tag, "开始下载全屏头像：" + fullScreenAvatarPath);
		// Unlike the small step, this step does not check the auto-download setting.
		if (!fullScreenAvatarExists) {
			fullScreenAvatarResult = requestFullScreenAvatar(avatarName,
					fullScreenAvatarPath, songEntity.getDisplayName(),
					useNetworkCheck);
			if (!TextUtils.isEmpty(fullScreenAvatarResult)) {
				AppLog.debugWithTag(tag, "全屏头像下载成功");
				changed = false;
				// The track is renamed from the full-screen match only when smallAvatarResult is
				// empty, so a name matched for the small avatar is kept.
				if (TextUtils.isEmpty(smallAvatarResult)) {
					setAvatarName(fullScreenAvatarResult);
				}
				avatarPaths[1] = fullScreenAvatarPath;
				if (FileUtils.exists(fullScreenAvatarPath)) {
					listener
							.onAvatarReady(avatarPaths, songEntity, 3);
				} else {
					listener.onAvatarFailed(songEntity, 5);
				}
			} else {
				listener.onAvatarFailed(songEntity, 5);
			}
		} else {
			avatarPaths[1] = fullScreenAvatarPath;
			listener.onAvatarReady(avatarPaths, songEntity, 3);
		}
	}
	public final void setEntity(MusicTrack songEntity2) {
		songEntity = songEntity2;
	}
	/**
	 * 只处理全屏头像，没有就下载
	 */
	public final void downloadFullScreen() {
		String[] avatarPaths = new String[]{null,null};
		fullScreenAvatarExists = false;
		refreshState();
		AppLog.debugWithTag(tag, "全屏头像歌手名是："+avatarName);
		AppLog.debugWithTag(tag, "开始下载全屏头像："+fullScreenAvatarPath);
		// isDownOk stays true when the file already exists, so the check below then only confirms
		// the file is on disk.
		boolean isDownOk = true;
		if(!fullScreenAvatarExists){
			if (!PlayerSettings.isAutoDownloadAvatar(context) && !songEntity.isUserRequested()) {
				return;
			}
			fullScreenAvatarResult = requestFullScreenAvatar(avatarName,
					fullScreenAvatarPath,songEntity.getDisplayName(), useNetworkCheck);
			if(!TextUtils.isEmpty(fullScreenAvatarResult)){
				AppLog.debugWithTag(tag, "全屏头像下载成功");
				changed = false;
				setAvatarName(fullScreenAvatarResult);
			}else{
				isDownOk = false;
			}
		}
		// Failure covers both an empty server result and a missing file at the path, which
		// setAvatarName may just have changed.
		if ((!isDownOk) || (!FileUtils.exists(
				fullScreenAvatarPath))) {
			listener.onAvatarFailed(songEntity, 5);
		}else{
			avatarPaths[1] = fullScreenAvatarPath;
			listener.onAvatarReady(avatarPaths, songEntity, 3);
		}
	}
	/**
	 * 全屏头像没有，不下载
	 * 但是小头像如果没有，就下载
	 */
	public final void downloadSmall() {
		String[] avatarPaths = new String[]{null,null};
		smallAvatarExists = false;
		refreshState();
		AppLog.debugWithTag(tag, "头像歌手名是："+avatarName);
		AppLog.debugWithTag(tag, "开始下载头像："+smallAvatarPath);
		//小头像
		boolean isDownOk = true;
		if(!smallAvatarExists){
			if (!PlayerSettings.isAutoDownloadAvatar(context)
					&& !songEntity.isUserRequested()) {
				return;
			}
			smallAvatarSize = songEntity.getBitrate();
			smallAvatarResult = requestSmallAvatar(avatarName,"softhead",smallAvatarSize, smallAvatarPath, songEntity.getDisplayName(), useNetworkCheck);
			AppLog.debugWithTag(tag, "服务器匹配的歌手名：" + smallAvatarResult);
			if (!TextUtils.isEmpty(smallAvatarResult)) {
				AppLog.debugWithTag(tag, "小头像下载成功");
				changed =false;
				setAvatarName(smallAvatarResult);
			} else {
				isDownOk =false;
			}
		}
		if ((!isDownOk) || (!FileUtils.exists(smallAvatarPath))) {
			listener.onAvatarFailed(songEntity, 4);
		} else {
			avatarPaths[0] = smallAvatarPath;
			listener.onAvatarReady(avatarPaths,songEntity, 1);
		}
	}
}
