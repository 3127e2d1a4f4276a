/*
 * Defines a fixed set of usage-statistics events, each carrying a numeric code, a category string,
 * a label string and an optional page string. Codes are grouped by range, for example 101 to 112
 * share one category and 701 to 717 another. The page is filled either by the four-argument
 * constructor or later by setPage, and the getters return the current values.
 */
package com.zaltatro.download.ui;

public enum StatEvent {

	/**
	 * These three-argument constants start with a null page, so getPage returns null until setPage
	 * is called with 0, 1 or 2.
	 */
	STARTUP(1, "软件启动", "软件启动"), SHUTDOWN(2, "系统设置", "软件退出"), SEARTCH(3,
			"搜索", "搜索"), PLAYBACK(4, "播放", "播放"), DOWNLOAD(5, "下载", "下载"),

	/**
	 * Four-argument constants carry a fixed page, here the same string for all twelve of them;
	 * setPage can still overwrite it.
	 */
	CLICK_LOCALMUSIC(101, "导航页栏目", "本地音乐", "导航页"), CLICK_SEARCH(102, "导航页栏目",
			"搜索", "导航页"), CLICK_MUSICLIBRARY(103, "导航页栏目", "乐库", "导航页"), CLICK_CHANEL(
					104, "导航页栏目", "电台", "导航页"), CLICK_APPRECOMMEND(105, "导航页栏目", "应用游戏",
							"导航页"), CLICK_SINGER(106, "导航页栏目", "歌手分类", "导航页"), CLICK_DOWNLOADMANAGER(
									107, "导航页栏目", "下载管理", "导航页"), CLICK_FAVORITE(108, "导航页栏目", "我喜欢",
											"导航页"), CLICK_LATESTPLAY(109, "导航页栏目", "最近播放",
													"导航页"), CLICK_STORELIST(110, "导航页栏目", "收藏列表",
															"导航页"), CLICK_LISTENLIST(111, "导航页栏目",
																	"试听列表", "导航页"), CLICK_FOLDER(112,
																			"导航页栏目", "文件夹", "导航页"),

	// 歌曲列表
	CLICK_QUICK_PLAY(201, "歌曲列表", "快速播"), CLICK_ALL_PLAY(202, "歌曲列表",
			"全部播"), CLICK_LOCAL_SEARCH(203, "歌曲列表", "查找"), CLICK_SELECT(204,
					"歌曲列表", "多选"), CLICK_ADD_ALL(205, "歌曲列表", "全部添加"), CLICK_PLAY_LATER(
							206, "歌曲列表", "稍后播"), CLICK_ADD_TO(207, "歌曲列表",
									"添加到"), CLICK_LIST_DOWNLOAD(208, "歌曲列表", "下载"), CLICK_LIST_SHARE_TO(
											209, "歌曲列表", "分享到"), CLICK_LIST_DELETE(210, "歌曲列表",
													"删除"), CLICK_LIST_RING(211, "歌曲列表", "设为铃声"),

	// 乐库模块
	CLICK_MUSICRECOMMEND(301, "乐库", "推荐"), CLICK_MUSICRANKING(302, "乐库",
			"排行"), CLICK_MUSICCATEGORY(303, "乐库", "分类"), CLICK_MUSICSINGER(304,
					"乐库", "歌手"),

	// 电台
	CLICK_ONECHANEL(401, "电台", "点击电台"), CLICK_LISTENCHANEL(402, "电台",
			"电台听歌"), CLICK_LATESTCHANEL(403, "电台", "最近收听"),

	// 播放条操作
	CLICK_PLAYLIST(501, "播放条操作", "播放队列", "播放条"), CLICK_PLAYNEXT(502, "播放条操作",
			"下一首", "播放条"), CLICK_PLAYPAUSE(503, "播放条操作", "播放和暂停", "播放条"), CLICK_PLAYFULLSCREEN(
					504, "播放条操作", "全屏头像", "播放条"),

	// 系统设置
	CLICK_SYSTEMSETTING(601, "系统设置", "设置"), CLICK_MUSICSCAN(602, "系统设置",
			"扫描歌曲"), CLICK_SKIN(603, "系统设置", "换肤"), CLICK_DESTLYRICOPEN(604,
					"系统设置", "打开桌面歌词"), CLICK_TIMESHUTDOWN(605, "系统设置", "定时关闭"), CLICK_FEEDBACK(
							606, "系统设置", "意见反馈"), CLICK_LITE(607, "系统设置", "亮度调节"), CLICK_PAGETRAFFIC(
									608, "系统设置", "流量设置"), CLICK_VOLUME(609, "系统设置",
											"音量调节"), CLICK_NETONMODE(610, "系统设置", "联网模式"), CLICK_NETOFFMODE(
													611, "系统设置", "离线模式"), CLICK_DESTLYRICCLOSE(612, "系统设置",
															"关闭桌面歌词"), CLICK_SOUNDAFFECT(613, "系统设置", "音效设置"),

	// 播放页
	CLICK_ADDTO(701, "播放页操作", "添加到", "播放页"), CLICK_DOWNLOAD(702, "播放页操作",
			"下载", "播放页"), CLICK_BLUETOOTH(703, "播放页操作", "蓝牙发送", "播放页"), CLICK_SHARETO(
					704, "播放页操作", "分享到", "播放页"), CLICK_ADDFAVORITE(705, "播放页操作",
							"我喜欢", "播放页"), CLICK_PLAYPAGE_PRE(706, "播放页操作", "上一首",
									"播放页"), CLICK_PLAYPAGE_NEXT(707, "播放页操作", "下一首", "播放页"), CLICK_PLAYPAGE_PLAYBACK(
											708, "播放页操作", "播放和暂停",
											"播放页"), CLICK_PLAYPAGE_QUEUE(709, "播放页操作", "播放队列",
													"播放页"), CLICK_PLAYPAGE_SONG_INFO(710, "播放页操作", "歌曲信息",
															"播放页"), CLICK_PLAYPAGE_SONGER_INFO(711, "播放页操作",
																	"歌手信息", "播放页"), CLICK_PLAYPAGE_SEARCH(712,
																			"播放页操作", "搜索头像",
																			"播放页"), CLICK_PLAYPAGE_SEARCH_LYRIC(713,
																					"播放页操作", "搜索歌词", "播放页"), CLICK_LYRIC_PAGE_SPEED(
																							714, "播放页操作",
																							"歌词速度调节",
																							"播放页"), CLICK_LYRIC_PAGE_STYPE(
																									715, "播放页操作",
																									"歌词样式",
																									"播放页"), CLICK_LYRIC_PAGE_POSITION(
																											716,
																											"播放页操作",
																											"歌词位置调节",
																											"播放页"), CLICK_DELETE(
																													717,
																													"播放页操作",
																													"删除歌曲",
																													"播放页"),

	// 多选模式
	CLICK_MULTI_PLAY_LATER(800, "多选模式", "稍后播"), CLICK_MULTI_ADD_TO(801,
			"多选模式", "添加到"), CLICK_MULTI_DOWNLOAD(802, "多选模式",
					"下载"), CLICK_MULTI_DELETE(802, "多选模式", "删除");

	/**
	 * Stored as a short through a cast from the int argument, which leaves every code here (at
	 * most 802) unchanged, since short reaches 32767.
	 */
	private short code;
	private String label;
	private String category;
	/**
	 * Mutable and held on the enum constant itself, so a setPage call is seen by every later user
	 * of that same constant.
	 */
	private String page;

	/**
	 * The second argument is the category and the third the label, despite the parameter names;
	 * page stays null.
	 */
	StatEvent(int c, String category, String l) {
		this.code = (short) c;
		this.label = l;
		this.category = category;
	}

	/**
	 * Same argument order, with the page as the fourth argument.
	 */
	StatEvent(int c, String category, String l, String page) {
		this.code = (short) c;
		this.label = l;
		this.category = category;
		this.page = page;
	}

	/**
	 * Maps a page code to a page string: 0, 1 and 2 each select a fixed name; setPage(1) on
	 * CLICK_QUICK_PLAY, for example, sets its page to the same name used as the category of
	 * constants 301 to 304.
	 */
	public final StatEvent setPage(int pageCode) {
		// Any other code matches no case, so the page keeps its previous value, which is null for
		// three-argument constants never set before.
		switch (pageCode) {
		case 0:
			page = "本地";
			break;
		case 1:
			page = "乐库";
			break;
		case 2:
			page = "搜索";
			break;
		}
		// Returning the constant lets a caller set the page and pass the event on in one
		// expression.
		return this;
	}

	public final short getCode() {
		return code;
	}

	public final String getLabel() {
		return label;
	}

	public final String getCategory() {
		return category;
	}

	public final String getPage() {
		return page;
	}
}
