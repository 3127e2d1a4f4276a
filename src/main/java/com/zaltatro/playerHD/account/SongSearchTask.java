package com.zaltatro.playerHD.account;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲搜索하는 Task
 */
public final class SongSearchTask {
	private final int limit = 7;
	private RequestManager requester;

	boolean finished = false;
	String keyword;
	long timeLength;
	String hash;
	/**
	 * The handler appends to this same list and nothing clears it, so calling search() twice on
	 * one task adds the second results after the first.
	 */
	List results = new ArrayList(0);

	/**
	 * 생성자
	 * 
	 * @param keyword
	 *            - 搜索키워드
	 * @param timeLength
	 *            - 歌曲播放时间长度
	 * @param hash
	 *            - 歌曲哈希值
	 */
	public SongSearchTask(String keyword, long timeLength, String hash) {
		this.keyword = keyword;
		this.timeLength = timeLength;
		this.hash = hash;
		this.requester = RequestManager.getInstance();
	}

	/**
	 * 歌曲搜索함. 네트워크 요청으로 결과를 얻음
	 * 
	 * @return 搜索结果列表
	 */
	public final List search() {
		SongSearchRequest request = new SongSearchRequest(this);
		SongSearchHandler handler = new SongSearchHandler(this);
		try {
			// Any exception is swallowed, so callers get whatever the handler added before the
			// failure, which may be an empty list.
			this.requester.execute(request, handler);
		} catch (Exception e) {
		}
		return results;
	}

	/**
	 * 搜索是否没有结果或失败
	 * 
	 * @return true - 没有结果或失败
	 */
	public final boolean isFinished() {
		return this.finished;
	}

}
