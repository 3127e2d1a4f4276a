/*
 * Writes one search outcome as a search event: the result status, keyword, elapsed time and search
 * count, all taken from the SearchStat given at construction.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.stats.model.SearchStat;

public final class SearchReport extends ReportBase {

	private SearchStat stat;
	
	public SearchReport(Context context, SearchStat stat) {
		super(context);
		this.stat = stat;
	}

	@Override
	protected final void addEventParams() {
		params.putInt("a", StatEvent.SEARTCH.getCode());
		params.putString("b", StatEvent.SEARTCH.getLabel());
		params.putString("r", StatEvent.SEARTCH.getCategory());

		// The network check comes first, so a failed request reports the network error whatever
		// resultFound holds.
		params.putString("fs", !stat.isNetworkOk() ? "网络异常" : 
			(stat.isResultFound() ? "有搜索结果" : "无搜索结果"));
		params.putString("kw", stat.getKeyword());
		params.putLong("at", stat.getElapsedTime());
		params.putString("sct", stat.getSearchCount());
	}

}
