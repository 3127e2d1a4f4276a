/*
 * Keeps an ordered list of non-null TrackStrings channels and can add one either at the end or at
 * the front.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.TrackStrings;

import java.util.ArrayList;

public final class ChannelList {

	private ArrayList channels;
	
	public ChannelList() {
		// Starts empty, so getChannels and getCount never see null.
		channels = new ArrayList(0);
	}
	
	public final ArrayList getChannels() {
		return channels;
	}
	
	public final void addChannel(TrackStrings channel) {
		if (channel != null) {
			channels.add(channel);
		}
	}
	
	public final int getCount() {
		return channels.size();
	}

	/**
	 * Inserts at index 0 and shifts the rest back; ChannelListHandler uses this to pin the current
	 * channel first.
	 */
	public final void addChannelFirst(TrackStrings channel) {
		if (channel != null) {
			channels.add(0, channel);
		}
	}
}
