/*
 * Writes cloud playlist contents into the local database, working on a copy of a shared map from
 * playlist id to SetFileResult. Each song is found or inserted, linked to its playlist with its
 * file id and play order, and then the result's update time is stored as that playlist's version.
 * It then empties both maps and broadcasts cloud_music_saved, so CloudMusicListReceiver rebuilds
 * its list.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;

import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

final class CloudPlaylistSaveRunnable
	implements Runnable
{
	final CloudMusicPlaylistListActivity activity;
	private final HashMap playlistMap;
	
	CloudPlaylistSaveRunnable(CloudMusicPlaylistListActivity playlistActivity, HashMap map)
	{
		super();
		activity = playlistActivity;
		playlistMap = map;
	}

	public final void run()
	{
		// The shared lock serializes saves, and LoveListSync.busy stays true for the whole pass.
		synchronized (CloudMusicPlaylistListActivity.emptyBytes)
		{
			LoveListSync.busy = true;
			HashMap map = (HashMap)playlistMap.clone();
			for (Integer playlistKey : (Set<Integer>)map.keySet())
			{
				SetFileResult fileResult = (SetFileResult)map.get(playlistKey);
				ArrayList items = fileResult.getItems();
				int size = items.size();
				if (size > 0)
				{
					for (int index = 0; index < size; index++)
					{
						KGSong kgsong = ((SetSong)items.get(index)).toKGSong();
						long songId = KGDBOperation.getOrInsertSongId(activity, kgsong);
						kgsong.setId(songId);
						// When removeMissingFile returns true, the song is saved with type 0.
						if (KGDBOperation.removeMissingFile(activity, kgsong.getHash(), kgsong.getExtName()))
							kgsong.setType(0);
						KGDBOperation.addSongToPlaylist(activity, kgsong, playlistKey.intValue());
						KGDBOperation.updatePlaylistSongOrder(activity, songId, playlistKey.intValue(), kgsong.getFileId(), kgsong.getPlayOrder());
						try
						{
							// Pauses 50 ms after each song; e.g. 200 songs add about 10 seconds.
							Thread.sleep(50L);
						}
						catch (InterruptedException interruptedException)
						{
							interruptedException.printStackTrace();
						}
					}

				}
				LoveListSync.updateLoveListVersion(activity, playlistKey, fileResult.getUpdateTime());
			}
			map.clear();
			playlistMap.clear();
			activity.sendBroadcast(new Intent("com.kugouhd.android.cloud_music_saved"));
			LoveListSync.busy = false;
		}
	}
}
