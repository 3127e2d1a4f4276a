package com.zaltatro.stats.model;

/**
 * Search result holder read by SearchReport; every getter is reported without checks.
 */
public final class SearchStat {
	/**
	 * Labels for search kinds. They are public and not final, so any caller can reassign them.
	 */
	public static String songType = "歌曲";
	public static String lyricType = "歌词";
	public static String avatarType = "头像";
	private String keyword;
	/**
	 * Kept as text and passed on unchanged as the sct value.
	 */
	private String searchCount;
	/**
	 * When false the report says network error, and resultFound is not looked at.
	 */
	private boolean networkOk;
	private boolean resultFound;
	private long elapsedTime;
	
	/**
	 * @return the keyword
	 */
	public final String getKeyword() {
		return keyword;
	}
	/**
	 * @param elapsedTime the elapsedTime to set
	 */
	public final void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	/**
	 * @param keyword the keyword to set
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	/**
	 * @param networkOk the networkOk to set
	 */
	public final void setNetworkOk(boolean networkOk) {
		this.networkOk = networkOk;
	}
	/**
	 * @return the elapsedTime
	 */
	public final long getElapsedTime() {
		return elapsedTime;
	}
	/**
	 * @param searchCount the searchCount to set
	 */
	public final void setSearchCount(String searchCount) {
		this.searchCount = searchCount;
	}
	/**
	 * @param resultFound the resultFound to set
	 */
	public final void setResultFound(boolean resultFound) {
		this.resultFound = resultFound;
	}
	/**
	 * @return the searchCount
	 */
	public final String getSearchCount() {
		return searchCount;
	}
	/**
	 * @return the networkOk
	 */
	public final boolean isNetworkOk() {
		return networkOk;
	}
	/**
	 * @return the resultFound
	 */
	public final boolean isResultFound() {
		return resultFound;
	}
}
