/*
 * Shows network radio channels in a grid that can be filtered by class, and starts, pauses or
 * resumes channel playback through ServiceUtil. The channel list lives in the static channels
 * field, which the static helpers read and write directly. onCreate builds the views and adapters,
 * creates uiHandler on the worker looper and queues SHOW_LIST. loadChannelList reads channels from
 * the database and the server, merges them, and posts numbered messages to handler through
 * sendUiMessage. The songs of each channel are fetched by loadAllChannelSongs and
 * loadChannelSongs. The playing channel is whichever entry has its isFavorite flag set by
 * markChannelSelected, and the getPlaying* lookups scan for that flag.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.statistics.ChannelSongPercentTask;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.StatType;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.ChannelAdapter;
import com.zaltatro.playerHD.adapter.ChannelClassAdapter;
import com.zaltatro.playerHD.adapter.PositionListener;
import com.zaltatro.playerHD.constant.Constants;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.entity.FmSongsResult;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.account.ParamsRequest2;
import com.zaltatro.playerHD.account.ChannelListParser;
import com.zaltatro.playerHD.account.FmListRequest;
import com.zaltatro.playerHD.account.FmSongsResponseHandler;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

public class NetMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PositionListener {

	/**
	 * Shared by every instance and replaced with a new empty list in each onCreate. It is null
	 * until the first onCreate, which is why the lookup helpers check for null.
	 */
	static ArrayList channels;
	public static int pageState = 0;
	/**
	 * serverChannels is filled by ChannelListParser in loadChannelList. historyChannelIds holds
	 * Integer channel ids with the most recently clicked first, because playChannel inserts at
	 * index 0.
	 */
	ArrayList serverChannels, recentChannels, historyChannels, historyChannelIds;

	GridView channelGrid;
	ListView classList, historyList;
	LinearLayout loadingBar, refreshBar, emptyHistoryBar;
	ArrayList channelClasses;
	ChannelAdapter channelAdapter;
	ChannelClassAdapter classAdapter;
	/**
	 * Runs on the worker looper from getWorkerLooper and receives SHOW_LIST and
	 * UI_CHANGE_CHANNEL_CLASS.
	 */
	NetMainHandler2 uiHandler;
	private boolean playPending = false;

	private static final int SHOW_LIST = 1;
	private static final int UI_CHANGE_CHANNEL_CLASS = 4;

	/**
	 * loadInProgress stops loadChannelSongs from queuing a second class refresh until
	 * resetLoadFlag clears it. destroyed is set in onDestroy and ends the database-writing loop in
	 * loadAllChannelSongs.
	 */
	boolean loadInProgress = false, destroyed = false;
	/**
	 * selectedClassType 0 means all channels. classId is sent as the classid request parameter.
	 */
	int classId, selectedClassType = 0;
	/**
	 * Receives the numbered messages sent through sendUiMessage.
	 */
	private Handler handler = new NetMainHandler(this);

	/**
	 * Maps a Long channel key to that channel's history songs, newest first.
	 */
	public static HashMap historySongs = new HashMap();

	View.OnClickListener itemClickListener = new NetMainItemClickListener(this);
	private BroadcastReceiver channelReceiver = new NetMainReceiver(this);

	static void notifyAdapter(BaseAdapter adapter) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 按类别筛选频道并刷新频道列表
	 */
	static void changeChannelClass(NetMainActivity activity, int classType, boolean force) {
		// Rebuilds only when the class changes or force is set. Class 0 copies every channel; any
		// other class keeps channels whose getFileSize equals it. For example, classType 3 over
		// values 1, 3, 3 yields two channels. The grid gets a new adapter over this filtered copy,
		// so the static channels list stays complete.
		if (activity.selectedClassType != classType || force) {
			ArrayList list = new ArrayList();
			if (classType == 0) {
				list.addAll(channels);
			} else {
				for (int i = 0; i < channels.size(); i++) {
					if (classType == ((SongDetail) channels.get(i)).getFileSize()) {
						list.add((SongDetail) channels.get(i));
					}
				}
			}
			AppUtils.getScreenType(activity);
			activity.channelAdapter = new ChannelAdapter(activity, activity.itemClickListener, list, true, activity);
			activity.selectedClassType = classType;
			activity.classAdapter.setSelectedIndex(activity.selectedClassType);
			activity.classAdapter.notifyDataSetChanged();
			activity.channelGrid.setAdapter(activity.channelAdapter);
			activity.channelAdapter.notifyDataSetChanged();
			// Re-highlights the channel id returned by getRetryCount. The values 0 and -1 are
			// skipped because markChannelSelected treats them as a request to clear every flag.
			if (ServiceUtil.getRetryCount() != 0 && ServiceUtil.getRetryCount() != -1) {
				markChannelSelected(ServiceUtil.getRetryCount());
			}
		}
	}

	static void onChannelClicked(NetMainActivity activity, SongDetail channel) {
		activity.playChannel(channel);
	}

	/**
	 * 把歌曲放到该频道历史歌曲的最前面
	 */
	static void addSongToHistory(NetMainActivity activity, Long channelKey, int index, String hash) {
		// index must be valid for channels, otherwise nothing happens.
		if (ChannelUtils.isValidIndex(channels, index)) {
			ArrayList list = (ArrayList) historySongs.get(channelKey);
			if (list == null) {
				list = new ArrayList(0);
			}
			// Removes any entry with the same hash so the song appears once, at the front, after
			// the insert below.
			for (int i = 0; i < list.size(); i++) {
				if (((KGSong) list.get(i)).getHash().equals(hash)) {
					list.remove(i);
				}
			}
			// Looks the song up in the channel's own history, and the last match wins. With no
			// match, the empty KGSong has a null hash, fails the check below, and nothing is
			// stored or broadcast.
			KGSong song = new KGSong();
			ArrayList channelSongs = ((SongDetail) channels.get(index)).getHistory();
			for (int i = 0; i < channelSongs.size(); i++) {
				if (((KGSong) channelSongs.get(i)).getHash().equals(hash)) {
					song = (KGSong) channelSongs.get(i);
				}
			}
			if (song.getHash() != null && song.getDisplayName() != null) {
				list.add(0, song);
				channels.get(index);
				SongDetail.setDebug(true);
				historySongs.put(channelKey, list);
				// Tells receivers of this action that a channel's history changed.
				activity.sendBroadcast(new Intent("com.zaltatro.android.channel.history"));
			}
		}
	}

	/**
	 * 获取所有频道的歌曲并写入数据库
	 */
	static void loadAllChannelSongs(NetMainActivity activity, ArrayList list) {
		// A null or empty list does nothing. Unlike loadChannelSongs, which passes a channel index
		// and 8, the request here is built with -1 and 1.
		if (list != null && list.size() != 0) {
			FmListRequest request = new FmListRequest(list, getChannelUserId(), -1, 1);
			ResponseHandler response = new FmSongsResponseHandler();
			// Tries the default host first. On failure it queues a stat task, switches to the
			// alternate host and tries once more, and a second failure only queues another stat
			// task. After a failure the method returns early only when loadInProgress is set;
			// otherwise it reads whatever the handler holds.
			try {
				RequestManager manager = RequestManager.getInstance();
				manager.setListener((FmSongsResponseHandler) response);
				manager.execute(request, response);
			} catch (Exception e) {
				// 请求失败后换地址重试一次
				BackgroundRunner.runInBackground(new ChannelSongPercentTask(activity.getBaseContext(), 2));
				request.useAlternateHost();
				try {
					RequestManager.getInstance().execute(request, response);
				} catch (Exception e1) {
					BackgroundRunner.runInBackground(new ChannelSongPercentTask(activity.getBaseContext(), 2));
				}
				if (activity.loadInProgress) {
					return;
				}
			}
			// Copies the response into a new FmSongsResult. songs and offsets are both keyed by
			// the Long channel id taken from getBitrate.
			FmSongsResult result = new FmSongsResult();
			response.onResult(result);
			HashMap songMap = result.songs;
			Set set = songMap.keySet();
			if (songMap.size() != 0) {
				int size = channels.size();
				for (int i = 0; i < size; i++) {
					// Appends the fetched songs to the history of every channel whose getBitrate
					// matches a key.
					if (songMap.get((long) ((SongDetail) channels.get(i)).getBitrate()) != null) {
						((SongDetail) channels.get(i)).getHistory()
								.addAll((Collection) songMap.get(Long.valueOf(((SongDetail) channels.get(i)).getBitrate())));
					}
				}
				// Saves each channel's offset and first song (null if none) to the database. It
				// stops early if the app is exiting or the activity is destroyed, which leaves the
				// remaining keys unsaved and the map uncleared.
				for (Long key : (Set<Long>) set) {
					if (KugouApplicationHD.isExiting || activity.destroyed) {
						return;
					}
					// Converts the Long key to int through its string form, so a key outside the
					// int range throws NumberFormatException.
					int channelId = Integer.valueOf(key.toString());
					ArrayList songs = (ArrayList) songMap.get(key);
					KGSong song = null;
					if (songs != null && songs.size() > 0) {
						song = (KGSong) songs.get(0);
					}
					KGDBOperation.saveLyrOffset(activity, channelId, (String) result.offsets.get(key), song);
				}
				songMap.clear();
				AppLog.debugWithTag("kugou", "\u5199\u6570\u636e\u5b8c\u6210--------------------");
			}
		}
	}

	/**
	 * 为单个频道追加歌曲
	 */
	static void loadChannelSongs(NetMainActivity activity, ArrayList list, int index) {
		// index must be valid in list. The stored offset is read from the database and set as the
		// channel's remark before the request is built from the list.
		if (list != null && list.size() != 0) {
			((SongDetail) list.get(index)).getBitrate();
			String offset = KGDBOperation.getLyrOffset(activity, ((SongDetail) list.get(index)).getBitrate());
			AppLog.debugWithTag("kugou", "get channel offset====" + offset);
			((SongDetail) list.get(index)).setRemark(offset);
			FmListRequest request = new FmListRequest(list, getChannelUserId(), index, 8);
			ResponseHandler response = new FmSongsResponseHandler();
			try {
				RequestManager manager = RequestManager.getInstance();
				manager.setListener((FmSongsResponseHandler) response);
				manager.execute(request, response);
			} catch (Exception e) {
				// 请求失败后换地址重试一次
				BackgroundRunner.runInBackground(new ChannelSongPercentTask(activity.getBaseContext(), 2));
				request.useAlternateHost();
				try {
					RequestManager.getInstance().execute(request, response);
				} catch (Exception e1) {
					BackgroundRunner.runInBackground(new ChannelSongPercentTask(activity.getBaseContext(), 2));
				}
				if (activity.loadInProgress) {
					return;
				}
			}
			FmSongsResult result = new FmSongsResult();
			response.onResult(result);
			HashMap songMap = result.songs;
			Set set = songMap.keySet();
			// An empty result queues one UI_CHANGE_CHANNEL_CLASS and sets loadInProgress, so later
			// empty results queue nothing until resetLoadFlag runs.
			if (songMap.size() == 0 && !activity.loadInProgress) {
				activity.uiHandler.removeMessages(UI_CHANGE_CHANNEL_CLASS);
				activity.uiHandler.sendEmptyMessage(UI_CHANGE_CHANNEL_CLASS);
				activity.loadInProgress = true;
			} else if (songMap.size() != 0) {
				if (songMap.get((long) ((SongDetail) list.get(index)).getBitrate()) != null) {
					((SongDetail) list.get(index)).getHistory()
							.addAll((Collection) songMap.get(Long.valueOf(((SongDetail) list.get(index)).getBitrate())));
				}
				// Saves each offset with a null song. Unlike loadAllChannelSongs, this loop checks
				// only isExiting and not destroyed.
				for (Long key : (Set<Long>) set) {
					if (KugouApplicationHD.isExiting) {
						return;
					}
					ArrayList songs = (ArrayList) songMap.get(key);
					KGDBOperation.saveLyrOffset(activity, Integer.valueOf(key.toString()).intValue(),
							(String) result.offsets.get(key), null);
					// New songs go into the service queue only while channel music from this same
					// channel is playing.
					if (ServiceUtil.isChannelMusic() && getPlayingChannelId() == ((SongDetail) list.get(index)).getBitrate()) {
						AppLog.debugWithTag("kugou",
								"\u5355\u4e2a\u7535\u53f0\u8ffd\u52a0\u6b4c\u66f2\u6570=" + songs.size());
						KGSong[] songArray = (KGSong[]) songs.toArray(new KGSong[songs.size()]);
						ServiceUtil.appendSongs(songArray);
						if (!ServiceUtil.isChannelMusic()) {
							ServiceUtil.playSongs(activity, songArray);
						}
					}
				}
				songMap.clear();
				AppLog.debugWithTag("kugou",
						"\u5355\u4e2a\u7535\u53f0\u8ffd\u52a0\u6570\u636e\u5b8c\u6210--------------------");
			}
		}
	}

	static void updatePlayPending(NetMainActivity activity, boolean pending) {
		activity.setPlayPending(pending);
	}

	/**
	 * 播放频道歌曲
	 */
	private void playChannel(SongDetail channel) {
		// Without a mounted SD card the click is rejected before the stat count or history is
		// touched.
		if (!AppUtils.isSdCardMounted()) {
			showToast(R.string.no_sdcard);
			return;
		}

		// Counted even when the network check below later rejects the click.
		StatType.RADIO_CLICK.count++;

		int channelId = channel.getBitrate();

		// 增加、调整历史频道
		if (this.viewMode != VIEW_HISTORY_CHANNEL && historyChannelIds != null) {
			if (historyChannelIds.size() == 0) {
				KGDBOperation.updateChannel(NetMainActivity.this, (SongDetail) channel);
				historyChannelIds.add(channel.getBitrate());
			}

			if (!historyChannelIds.contains(channel.getBitrate())) {
				KGDBOperation.updateChannel(NetMainActivity.this, (SongDetail) channel);
			} else {
				historyChannelIds.remove(Integer.valueOf(channel.getBitrate()));
			}
			 
			historyChannelIds.add(0,channel.getBitrate());

		}

		// History has already been updated at this point, so a click while offline still reorders
		// it.
		if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
			return;
		}

		// There are three cases. If this channel is already the playing channel list, the click
		// toggles pause and resume. If a play is pending for the same channel, it resumes.
		// Otherwise it starts the channel's songs as a new list.
		if (ServiceUtil.isChannelMusic() && getPlayingChannelId() == channelId) {// 当前播放列表
			markChannelSelected(channelId);//当前点击的频道高亮，和播放没有关系
			if (ServiceUtil.isPlaying()) {
				ServiceUtil.pausePlayback();// 如果是播放状态点击频道就会暂停
			} else {
				ServiceUtil.resumePlayback();
			}
		} else if (playPending && getPlayingChannelId() == channelId && ServiceUtil.isChannelMusic()) {
			ServiceUtil.resumePlayback();
			markChannelSelected(channelId);
		} else {// 下载并播放新列表
			// Songs come from the adapter. Fewer than 50 songs, including none, also queues
			// UI_CHANGE_CHANNEL_CLASS on the worker handler.
			KGSong[] list = channelAdapter.getSongsOfChannel(channelId);
			if (list.length > 0) {
				AppLog.debugWithTag("kugou", "list.length--------------------" + list.length);
				ServiceBridge.addRecord(new ClickReport(NetMainActivity.this, StatEvent.CLICK_ONECHANEL));
				
				ServiceUtil.playSongsWithMode(this, list, channel.getQuality(),channelId);
				
				markChannelSelected(channelId);
				if (list.length < 50) {
					uiHandler.removeMessages(UI_CHANGE_CHANNEL_CLASS);
					uiHandler
							.sendEmptyMessage(UI_CHANGE_CHANNEL_CLASS);
				}
			} else {
				uiHandler.removeMessages(UI_CHANGE_CHANNEL_CLASS);
				uiHandler.sendEmptyMessage(UI_CHANGE_CHANNEL_CLASS);
			}
		}
	}

	/**
	 * Synchronized on the activity. Notifies the adapter so the grid redraws after the flag
	 * changes.
	 */
	private synchronized void setPlayPending(boolean pending) {
		this.playPending = pending;
		if (channelAdapter != null) {
			channelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取当前播放的频道id
	 */
	public static int getPlayingChannelId() {
		// Returns the getBitrate of the first channel whose isFavorite is set, or -1 when the list
		// is null, empty or has no flagged channel.
		if (channels == null)
			return -1;
		if (channels.size() == 0)
			return -1;

		for (int i = 0, count = channels.size(); i < count; ++i) {
			// 检查播放列表
			if (((SongDetail) channels.get(i)).isFavorite()) {
				return ((SongDetail) channels.get(i)).getBitrate();
			}
		}

		return -1;
	}

	/**
	 * 先读本地频道，再从服务器获取频道列表并合并本地状态
	 */
	static void loadChannelList(NetMainActivity activity, boolean loadLocal) {
		// The history ids are reloaded from the database on every call.
		activity.historyChannelIds = KGDBOperation.getHistoryChannelIds(activity.getApplicationContext());
		boolean needRefreshIcons;
		// In local mode the class list from the database is appended. If there are no local
		// channels, message 2 and status 0 are sent and the server is not asked. needRefreshIcons
		// is set when the first local channel has a null genre.
		if (loadLocal) {
			ArrayList classes = activity.channelClasses;
			activity.getApplicationContext();
			classes.addAll(KGDBOperation.getChannelClasses());
			AppLog.debugWithTag("devlog", "mChannelClass.size=" + activity.channelClasses.size());
			activity.recentChannels = KGDBOperation.getChannelList(activity.getApplicationContext());
			if (activity.recentChannels.size() <= 0) {
				activity.sendUiMessage(2);
				postStatus(0);
				return;
			}
			needRefreshIcons = ((SongDetail) activity.recentChannels.get(0)).getGenre() == null;
			activity.sendUiMessage(3);
			postStatus(1);
		} else {
			needRefreshIcons = false;
		}
		// The server request carries cmd 5 and the current classId.
		Hashtable params = new Hashtable();
		params.put("cmd", 5);
		params.put("classid", activity.classId);
		ParamsRequest2 request = new ParamsRequest2(params);
		ChannelListParser response = new ChannelListParser();
		// Same one-retry pattern on the alternate host, with postStatus(0) after each failure.
		// Message 2 is sent after the second failure only when not in local mode, because local
		// mode has already sent message 3.
		try {
			RequestManager.getInstance().execute(request, response);
		} catch (Exception e) {
			// 请求失败后换地址重试一次
			AppLog.debug(e.toString());
			postStatus(0);
			request.useAlternateHost();
			try {
				RequestManager.getInstance().execute(request, response);
			} catch (Exception e1) {
				AppLog.debug(e1.toString());
				postStatus(0);
				if (!loadLocal) {
					activity.sendUiMessage(2);
				}
				return;
			}
		}
		// The parser fills serverChannels. The nested loop pairs local and server channels by
		// getBitrate. Each server entry takes the local history, favorite flag, remark, rating and
		// quality, and the local entry takes the server genre.
		response.onResult(activity.serverChannels);
		if (activity.serverChannels != null && activity.serverChannels.size() > 0) {
			int size = channels.size();
			int serverSize = activity.serverChannels.size();
			for (int i = 0; i < serverSize; i++) {
				for (int j = 0; j < size; j++) {
					SongDetail local = (SongDetail) channels.get(j);
					SongDetail server = (SongDetail) activity.serverChannels.get(i);
					if (local.getBitrate() == server.getBitrate()) {
						server.getHistory().addAll(local.getHistory());
						activity.serverChannels.get(i);
						channels.get(j);
						SongDetail.setDebug(SongDetail.isDebug());
						server.setFavorite(local.isFavorite());
						server.setRemark(local.getRemark());
						server.setRating(local.getRating());
						server.setQualityUnused(local.getQuality());
						local.setGenre(server.getGenre());
						local.setRating(server.getRating());
					}
				}
			}
			// When the parser reports a change, every server channel is saved, deleteChannels runs
			// with the server list, and the new version is stored in preferences.
			if (response.isChanged()) {
				for (int i = 0; i < serverSize; i++) {
					KGDBOperation.saveChannel(activity, (SongDetail) activity.serverChannels.get(i));
				}
				ArrayList serverList = activity.serverChannels;
				int classId = activity.classId;
				KGDBOperation.deleteChannels(activity, serverList);
				AppPreferences.getInstance(activity).putInt3(Constants.CHANNEL_LIST_VERSION, response.getVersion());
			}
			if (needRefreshIcons) {
				activity.sendUiMessage(13);
			}
			// Replaces the contents of the static list in place rather than the reference, so the
			// adapter built on channels in onCreate sees the new entries.
			if (!loadLocal) {
				channels.clear();
				channels.addAll(activity.serverChannels);
				activity.sendUiMessage(3);
			}
			activity.sendUiMessage(4);
			return;
		}
		if (!loadLocal) {
			activity.sendUiMessage(2);
		}
	}
	
	/**
	 * Same scan as getPlayingChannelId but returns the position, or -1.
	 */
	public static int getPlayingChannelIndex() {
		if (channels == null)
			return -1;
		if (channels.size() == 0)
			return -1;

		for (int i = 0, count = channels.size(); i < count; ++i) {
			// 检查播放列表
			if (((SongDetail) channels.get(i)).isFavorite()) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Same scan but returns the channel itself, or null.
	 */
	static SongDetail getPlayingChannel() {
		if (channels == null)
			return null;
		if (channels.size() == 0)
			return null;

		for (int i = 0, count = channels.size(); i < count; ++i) {
			if (((SongDetail) channels.get(i)).isFavorite()) {
				return (SongDetail) channels.get(i);
			}
		}

		return null;
	}

	/**
	 * Removing first keeps at most one pending message per id, so repeated calls collapse into
	 * one.
	 */
	final void sendUiMessage(int msgId) {
		handler.removeMessages(msgId);
		handler.sendEmptyMessage(msgId);
	}

	@Override
	public final void onPositionChanged(int newPosition) {
		Object entity = channelAdapter.getItem(newPosition);
		if (entity != null && entity instanceof SongDetail) {
			playChannel((SongDetail) entity);
		}
	}

	/**
	 * An id of 0 or -1 clears every flag and returns -1. Any other id flags each channel with that
	 * getBitrate and clears the rest, and the id is returned even if nothing matched. For example,
	 * channels 11 and 12 marked with 12 leave only 12 flagged, and 12 is returned.
	 */
	static int markChannelSelected(int newSelectedChannelId) {
		if (channels == null)
			return -1;
		if (channels.size() == 0)
			return -1;

		int count = channels.size();

		if (newSelectedChannelId == -1 || newSelectedChannelId == 0) {// 置空
			for (int i = 0; i < count; ++i) {
				((SongDetail) channels.get(i)).setFavorite(false);
			}
			newSelectedChannelId = -1;
			return newSelectedChannelId;
		}

		for (int i = 0; i < count; ++i) {
			if (((SongDetail) channels.get(i)).getBitrate() == newSelectedChannelId) {// 当前播放频道
				((SongDetail) channels.get(i)).setFavorite(true);
			} else {
				((SongDetail) channels.get(i)).setFavorite(false);
			}
		}

		return newSelectedChannelId;
	}
	
	/**
	 * Read by playChannel, which leaves history untouched in VIEW_HISTORY_CHANNEL.
	 */
	int viewMode = VIEW_ALL_CHANNEL;
	private static final int VIEW_ALL_CHANNEL = 0;
	private static final int VIEW_HISTORY_CHANNEL = 1;
	
	private RadioGroup.OnCheckedChangeListener radioCheckListener = new NetMainChannelCheckListener(this);

	/**
	 * Hides both bars and shows the grid and the class list with its background.
	 */
	static void showChannelList(NetMainActivity activity) {
		activity.refreshBar.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.GONE);
		activity.channelGrid.setVisibility(View.VISIBLE);
		activity.classList.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.common_class_list_bg).setVisibility(View.VISIBLE);
	}

	/**
	 * The class list becomes INVISIBLE rather than GONE, so it still takes up layout space while
	 * loading.
	 */
	final void showLoadingView() {
		refreshBar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		channelGrid.setVisibility(View.GONE);	
		classList.setVisibility(View.INVISIBLE);
		findViewById(R.id.common_class_list_bg).setVisibility(View.INVISIBLE);
	}

	/**
	 * Queues a DeviceEventTask in the background with first 23, second set to the status and third
	 * 0. Callers pass 0 after failures and 1 after a successful local load.
	 */
	static void postStatus(int status) {
		CountTriple c = new CountTriple();
		c.setThird(0);
		c.setFirst(23);
		c.setSecond(status);

		BackgroundRunner.runInBackground(new DeviceEventTask(
				KugouApplicationHD.getContext(), c));
	}

	/**
	 * Only the refresh bar stays visible; everything else is GONE.
	 */
	static void showRefreshView(NetMainActivity activity) {
		activity.refreshBar.setVisibility(View.VISIBLE);
		activity.loadingBar.setVisibility(View.GONE);
		activity.channelGrid.setVisibility(View.GONE);
		activity.classList.setVisibility(View.GONE);
		activity.findViewById(R.id.common_class_list_bg).setVisibility(View.GONE);
	}

	static void resetLoadFlag(NetMainActivity activity) {
		activity.loadInProgress = false;
	}

	/**
	 * 按历史频道id顺序整理出历史频道列表
	 */
	static void buildHistoryChannels(NetMainActivity activity) {
		// Builds a new list on every call, ordered by historyChannelIds. With ids [5,7] and
		// channels [7,5,9] the result is [5,7]. Ids with no matching channel are skipped.
		activity.historyChannels = new ArrayList();
		if (channels != null && channels.size() > 0 && activity.historyChannelIds != null
				&& activity.historyChannelIds.size() > 0) {
			int size = channels.size();
			int idCount = activity.historyChannelIds.size();
			for (int i = 0; i < idCount; i++) {
				for (int j = 0; j < size; j++) {
					if (((Integer) activity.historyChannelIds.get(i)).intValue() == ((SongDetail) channels.get(j)).getBitrate()) {
						activity.historyChannels.add((SongDetail) channels.get(j));
					}
				}
			}
		}
	}

	/**
	 * Falls back to 10086 when userId is 0.
	 */
	static int getChannelUserId() {
		return KugouApplicationHD.userId != 0 ? KugouApplicationHD.userId		: 10086;
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
		
		findViewById(R.id.net_main_all_channel_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
		findViewById(R.id.net_main_history_channel_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
		findViewById(R.id.net_main_divider_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
		channelAdapter.notifyDataSetChanged();
		// Reapplies the skin backgrounds and resizes the class list using the first value of the
		// item-height array.
		adjustListHeight(classList, classAdapter,getResources().getIntArray(R.array.channel_class_list_item_height_value)[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are found and the loading view shown before uiHandler is created on the worker
		// looper, and SHOW_LIST is sent only after the adapters exist. The receiver registered
		// here for four actions is unregistered in onDestroy.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.net_main_activity);// 设置界面
		findViewById(R.id.common_title_bar_container).setVisibility(View.INVISIBLE);
		channelGrid = (GridView) findViewById(R.id.list);
		channelGrid.setOnItemClickListener(this);
		classList = (ListView) findViewById(R.id.common_class_list);
		historyList = (ListView) findViewById(R.id.net_main_history_list);
		historyList.setOnItemClickListener(new NetMainSongClickListener(this));
		classList.setOnItemClickListener(new NetMainChannelClickListener(this));
		loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		emptyHistoryBar = (LinearLayout) findViewById(R.id.channel_history_null);
		showLoadingView();
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new NetMainRefreshClickListener(this));
		((RadioGroup) findViewById(R.id.net_main_radio_group)).setOnCheckedChangeListener(radioCheckListener);
		
		Looper looper = this.getWorkerLooper();
		uiHandler = new NetMainHandler2(this, looper);

		serverChannels = new ArrayList();

		// The adapter below is built on this same list reference, so later clear-and-addAll calls
		// on channels update it.
		channels = new ArrayList();

		if (channels.size() > 0) {
			loadingBar.setVisibility(View.INVISIBLE);
		}

		AppUtils.getScreenType(this);

		channelAdapter = new ChannelAdapter(this, itemClickListener,
				NetMainActivity.channels, true, this);
		
		channelClasses = new ArrayList();
		classAdapter = new ChannelClassAdapter(this, channelClasses);

		uiHandler.removeMessages(SHOW_LIST);
		uiHandler.sendEmptyMessage(SHOW_LIST);

		IntentFilter ifilter = new IntentFilter("com.zaltatro.android.update_channel");
		ifilter.addAction("com.zaltatro.android.get_channel_music");
		ifilter.addAction("com.kugouhd.android.music.playstatechanged");
		ifilter.addAction("com.kugouhd.android.music.metachanged");
		registerReceiver(channelReceiver, ifilter);
		
		findViewById(R.id.net_main_all_channel_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
		findViewById(R.id.net_main_history_channel_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
		findViewById(R.id.net_main_divider_view).setBackgroundDrawable(
				SkinDrawables.getBackgroundDrawable(this));
	}

	@Override
	protected void onDestroy() {
		// destroyed is set and both handlers are emptied, so no queued message runs after
		// teardown. A loop already running sees only the destroyed flag.
		if (channelAdapter != null) {
			channelAdapter.clearImageCache();
		}
		super.onDestroy();
		destroyed = true;
		uiHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);

		unregisterReceiver(channelReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object entity = channelAdapter.getItem(position);
		if (entity != null && entity instanceof SongDetail) {
			playChannel((SongDetail) entity);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the activity is hosted inside a parent activity, key events go to the parent.
		if (this.getParent() != null)
			return this.getParent().onKeyDown(keyCode, event);
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records index 12 as the current activity in the application.
		KugouApplicationHD.setCurrentActivityIndex(12);
	}

}
