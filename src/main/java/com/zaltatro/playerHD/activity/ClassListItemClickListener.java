/*
 * Filters the tag list when a class row is tapped. The tapped row's code picks which tags are
 * shown, and code 0 shows every tag. The filtered list gets a new adapter, and then both lists are
 * re-measured.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.adapter.ClassTagAdapter;
import com.zaltatro.playerHD.entity.CodeLabel;
import com.zaltatro.playerHD.entity.SummaryItem;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class ClassListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final ClassTagPage page;

	ClassListItemClickListener(ClassTagPage classtagpage)
	{
		super();
		this.page = classtagpage;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		CodeLabel codelabel = (CodeLabel)page.classAdapter.getItem(i);
		int classId = codelabel.getCode();
		// Tapping the class that is already selected does nothing, so no adapter is rebuilt.
		if (page.selectedClass != classId)
		{
			ArrayList arraylist = new ArrayList();
			if (classId == 0)
			{
				arraylist.addAll(page.tagItems);
			} else
			{
				for (int j = 0; j < page.tagItems.size(); j++)
				{
					// A tag belongs to a class when its level equals the class code, and parseTags
					// sets each tag's level to its parent tag id.
					if (classId == ((SummaryItem)page.tagItems.get(j)).getLevel())
					{
						arraylist.add((SummaryItem)page.tagItems.get(j));
					}
				}

			}
			page.tagAdapter = new ClassTagAdapter(page.activity, arraylist, page.itemClickListener);
			page.selectedClass = classId;
			// The adapter receives the class code, not the row position i.
			page.classAdapter.setSelectedIndex(page.selectedClass);
			int classHeights[] = page.activity.getResources().getIntArray(R.array.channel_class_list_item_height_value);
			// Both lists are re-measured because the tag count has changed. Each uses the first
			// value of its resource array.
			page.adjustListHeight(page.classList, page.classAdapter, classHeights[0]);
			page.tagList.setAdapter(page.tagAdapter);
			int tagHeights[] = page.activity.getResources().getIntArray(R.array.lable_class_linear_minheight_value);
			page.adjustListHeight(page.tagList, page.tagAdapter, tagHeights[0]);
		}
	}
}
