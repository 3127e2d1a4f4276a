/*
 * Opens a tag's detail screen when one of the five text cells in a tag row is tapped. Each cell
 * stores its item position as a view tag under a matching key. The handler looks up that item in
 * the page's current tag adapter and bumps the classification counter. It then queues a category
 * click record holding the tag's description and starts ClassTagTabActivity with the tag id and
 * title. While offline, a tap only shows a toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.SummaryItem;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class ClassTagItemClickListener implements android.view.View.OnClickListener
{

	final ClassTagPage page;

	ClassTagItemClickListener(ClassTagPage classtagpage)
	{
		super();
		this.page = classtagpage;
	}

	public final void onClick(View view)
	{
		int i;
		String s;
		if (!KugouApplicationHD.isOnlineMode())
		{
			page.activity.showToast(R.string.offline_tips);
			return;
		}
		s = "";
		switch (view.getId())
		{
		case R.id.class_tag_view_list_item_text1:
		{
			StatType.YUEKU_TAB_CLASSIFICATION.count++;
			// The position tag is unboxed from an Integer, so a cell without this tag would throw
			// a NullPointerException here.
			int position = (Integer) view.getTag(R.id.class_view_title1);
			// parseTags stores the sub-tag id in the count field, so i is the value that is later
			// sent as tagid.
			i = ((SummaryItem)page.tagAdapter.getItemAt(position)).getCount();
			s = ((SummaryItem)page.tagAdapter.getItemAt(position)).getDescription();
			ServiceBridge.addRecord(new ClickReport(page.activity, StatEvent.CLICK_MUSICCATEGORY, s));
			break;
		}
		case R.id.class_tag_view_list_item_text2:
		{
			StatType.YUEKU_TAB_CLASSIFICATION.count++;
			int position = (Integer) view.getTag(R.id.class_view_title2);
			i = ((SummaryItem)page.tagAdapter.getItemAt(position)).getCount();
			s = ((SummaryItem)page.tagAdapter.getItemAt(position)).getDescription();
			ServiceBridge.addRecord(new ClickReport(page.activity, StatEvent.CLICK_MUSICCATEGORY, s));
			break;
		}
		case R.id.class_tag_view_list_item_text3:
		{
			int position = (Integer) view.getTag(R.id.class_view_title3);
			StatType.YUEKU_TAB_CLASSIFICATION.count++;
			i = ((SummaryItem)page.tagAdapter.getItemAt(position)).getCount();
			s = ((SummaryItem)page.tagAdapter.getItemAt(position)).getDescription();
			ServiceBridge.addRecord(new ClickReport(page.activity, StatEvent.CLICK_MUSICCATEGORY, s));
			break;
		}
		case R.id.class_tag_view_list_item_text4:
		{
			int position = (Integer) view.getTag(R.id.class_view_title4);
			StatType.YUEKU_TAB_CLASSIFICATION.count++;
			i = ((SummaryItem)page.tagAdapter.getItemAt(position)).getCount();
			s = ((SummaryItem)page.tagAdapter.getItemAt(position)).getDescription();
			ServiceBridge.addRecord(new ClickReport(page.activity, StatEvent.CLICK_MUSICCATEGORY, s));
			break;
		}
		case R.id.class_tag_view_list_item_text5:
		{
			int position = (Integer) view.getTag(R.id.class_view_title5);
			StatType.YUEKU_TAB_CLASSIFICATION.count++;
			i = ((SummaryItem)page.tagAdapter.getItemAt(position)).getCount();
			s = ((SummaryItem)page.tagAdapter.getItemAt(position)).getDescription();
			ServiceBridge.addRecord(new ClickReport(page.activity, StatEvent.CLICK_MUSICCATEGORY, s));
			break;
		}
		default:
			// -1 marks a view this listener does not handle, so no activity is started for it.
			i = -1;
			break;
		}
		if (i != -1)
		{
			// The extras are mode 1, the sub-tag id and its description. For example, a tapped
			// item with count 12 opens the tab activity with tagid 12.
			page.activity.startActivity((new Intent(page.activity, ClassTagTabActivity.class)).putExtra("start_activity_mode", 1).putExtra("tagid", i).putExtra("mTitle", s));
		}
	}
}
