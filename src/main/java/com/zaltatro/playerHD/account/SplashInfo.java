/*
 * Carries one splash screen description parsed from the server: id, image URL, start and end day
 * strings, background colour and status. getStartTime and getEndTime turn the day strings into
 * epoch milliseconds through SplashManager.parseDate, so the range runs from 00:00 on the start
 * day to 23:59 on the end day.
 */
package com.zaltatro.playerHD.account;

final class SplashInfo {
	
	final SplashManager owner;

	private int splashId;
	private String imgUrl;
	private String startDay;
	private String endDay;
	private String bgColor;
	private int status;

	public SplashInfo(SplashManager owner) {
		this.owner = owner;
	}

	public final int getSplashId() {
		return splashId;
	}

	public final void setSplashId(int splashId) {
		this.splashId = splashId;
	}

	public final void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public final String getImgUrl() {
		return imgUrl;
	}

	public final void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final long getStartTime() {
		StringBuilder datestampBuilder = new StringBuilder();
		// startDay is expected in yyyyMMdd form; a null or malformed day makes parseDate fall back
		// to the current time.
		datestampBuilder.append(startDay).append(" 00:00");
		return SplashManager.parseDate(datestampBuilder.toString());

	}

	public final void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public final long getEndTime() {
		StringBuilder datestampBuilder = new StringBuilder();
		// Using 23:59 keeps the end day itself inside the range.
		datestampBuilder.append(endDay).append(" 23:59");
		return SplashManager.parseDate(datestampBuilder.toString());
	}

	public final void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public final int getStatus() {
		return status;
	}

	public final String getBgColor() {
		return bgColor;
	}
}
