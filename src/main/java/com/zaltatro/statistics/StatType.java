/*
 * Lists the user-action categories with the short codes sent in the behaviour upload, each with a
 * public count.
 */
package com.zaltatro.statistics;

/*
 * typecode用于统计上传服务器时传递信息
 */
public enum StatType {
	USER_LOGIN(101), PLAY_COUNT(102), LOCAL_MUSIC_CLICK(110), LOCAL_FAVAROTIES_CLICK(
			111), NET_FAVAROTIES_CLICK(112), HISTORY_CLICK(113), SEARCH(121), YUEKU_TAB_RECOMMEND(
			122), YUEKU_TAB_TOP(123), YUEKU_TAB_CLASSIFICATION(124), YUEKU_TAB_SINGER(
			125), RADIO_CLICK(131), RADIO_SONGS(132), RADIO_TAB_HISTORY(133), BOUTIQUE_TAB_CLICK(
			141), BOUTIQUE_DOWNLOAD(142), PLAY_ACTIVITY_EQ(151), PLAY_ACTIVITY_USE_WEIBO(
			152), PLAY_ACTIVITY_WEIBO_SUCCESS(153), PLAY_ACTIVITY_ADDTO(154);

	private short code;
	/**
	 * Mutable and shared process-wide. StatsUploadTask copies it into its body and subtracts what
	 * was sent once a response arrives.
	 */
	public short count = 0;

	private StatType(int code) {
		this.code = (short) code;
	}

	public final short getCode() {
		return code;
	}
}
