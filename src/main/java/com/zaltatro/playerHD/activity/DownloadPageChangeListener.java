/*
 * On a page selection, shows a no-data toast when the page has no children, and always asks for
 * the list height to be recomputed.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.ItemSelectionListener;

final class DownloadPageChangeListener implements ItemSelectionListener {
	final DownloadManagerActivity activity;
	DownloadPageChangeListener(DownloadManagerActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final void onSelected(int position) {
		boolean isEmpty=!activity.adapter.hasChildren(position);
		if(isEmpty){
			activity.showToast("暂时没数据");
		}
		DownloadManagerActivity.requestListHeightUpdate(activity,activity.adapter);
	}
	
}
