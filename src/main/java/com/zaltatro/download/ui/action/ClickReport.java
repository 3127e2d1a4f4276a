/*
 * Turns UI clicks into statistics records. The static report methods map a clicked view id to a
 * StatEvent, wrap it in a ClickReport and hand it to ServiceBridge.addRecord; any id not listed is
 * ignored. When the record is built, the inherited build calls addEventParams, which writes the
 * event's code, label and category, plus its page and the optional from string when either is
 * present.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHDyy.R;

public final class ClickReport extends ReportBase {
	
	/**
	 * Event whose code, label, category and page are written by addEventParams; it is set once in
	 * the constructor.
	 */
	private StatEvent eventType;
	/**
	 * Optional origin string; it stays null with the two-argument constructor, and then no "ft"
	 * entry is written.
	 */
	private String from;

	public ClickReport(Context context, StatEvent eventType) {
		super(context);
		this.eventType = eventType;
	}
	
	public ClickReport(Context context, StatEvent eventType, String from) {
		this(context, eventType);
		this.from = from;
	}

	@Override
	protected final void addEventParams() {
		params.putInt("a", eventType.getCode());
		params.putString("b", eventType.getLabel());
		params.putString("r", eventType.getCategory());
		// The page is optional on the event, so "fo" is added only when one is set, e.g. through
		// setPage in reportMenuClick.
		if (eventType.getPage() != null) {
			params.putString("fo", eventType.getPage());
		}
		if (from != null) {
			params.putString("ft", from);
		}
	}
	
	
	/**
	 * 播放器界面点击
	 * @param viewId
	 * @param ctx
	 */
	public static void reportPlayerClick(int viewId, Context ctx) {
		switch (viewId) {
		case R.id.btn_playback_avatar_search:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_PLAYPAGE_SEARCH));
			break;
		case R.id.btn_playback_song_info:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_PLAYPAGE_SONG_INFO));
			break;
		case R.id.btn_playback_favorite:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_ADDFAVORITE));
			break;
		case R.id.btn_playback_addto:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_ADDTO));
			break;
		case R.id.btn_playback_share:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_SHARETO));
			break;
		case R.id.lyric_color:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LYRIC_PAGE_STYPE));
			break;
		// Reports the same event as the avatar search button, so both views are counted under
		// CLICK_PLAYPAGE_SEARCH.
		case R.id.pop_search_avatar:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_PLAYPAGE_SEARCH));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 列表菜单点击
	 * @param viewId
	 * @param ctx
	 * @param page
	 */
	public static void reportMenuClick(int viewId, Context ctx, int page) {
		switch (viewId) {
		case R.id.pop_rightmenu_addto:
			// Each menu case tags its event with the caller's page before wrapping it, so the page
			// appears as "fo" when the record is built.
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_ADD_TO.setPage(page)));
			break;
		case R.id.pop_rightmenu_shareto:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LIST_SHARE_TO.setPage(page)));
			break;
		case R.id.pop_rightmenu_playlater:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_PLAY_LATER.setPage(page)));
			break;
		case R.id.pop_rightmenu_setring:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LIST_RING.setPage(page)));
			break;
		case R.id.pop_rightmenu_download:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LIST_DOWNLOAD.setPage(page)));
			break;
		case R.id.pop_rightmenu_delete:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LIST_DELETE.setPage(page)));
			break;
		default:
			break;
		}
	}

	/**
	 * 列表头点击
	 * @param viewId
	 * @param ctx
	 */
	public static void reportListHeaderClick(int viewId, Context ctx) {
		// Header clicks always report page 0; unlike reportMenuClick, the caller cannot supply a
		// page here.
		int page = 0;
		switch (viewId) {
		case R.id.list_common_bar_header_randomplay:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_QUICK_PLAY.setPage(page)));
			break;
		case R.id.list_common_bar_header_search:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_LOCAL_SEARCH.setPage(page)));
			break;
		case R.id.list_common_bar_header_editmode:
			ServiceBridge.addRecord(new ClickReport(ctx, StatEvent.CLICK_SELECT.setPage(page)));
			break;
		default:
			break;
		}
	}
}
