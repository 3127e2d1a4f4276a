/*
 * Shows a list of String arrays as search_recommend_item rows, displaying element 0 of each array.
 * Rows are recycled through a RecommendViewHolder kept as the row's tag. Each row's text view
 * shares the activity's moreClickListener.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class RecommendAdapter extends BaseAdapter
{
	final SearchResultActivity activity;
	ArrayList<String[]> items;

	public RecommendAdapter(SearchResultActivity activity,
			ArrayList<String[]> items)
	{
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return (String[]) items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RecommendViewHolder holder = null;
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(
					R.layout.search_recommend_item, null);
			holder = new RecommendViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(R.id.recommend_item_text1);
			holder.textView.setOnClickListener(activity.moreClickListener);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RecommendViewHolder) convertView.getTag();
		}
		// The position is set on every bind, not only when the row is inflated, because a recycled
		// view still carries the position of the row it last showed.
		holder.textView.setTag(R.id.recommend_item_text1, Integer
				.valueOf(position));
		// An empty array at this position would throw ArrayIndexOutOfBoundsException here.
		holder.textView.setText(((String[]) items.get(position))[0]);
		View textView = holder.textView;
		if (textView != null)
		{
			textView.setPadding(textView.getPaddingLeft(), textView
					.getPaddingTop(), textView.getPaddingRight(), textView
					.getPaddingBottom());
		}
		return convertView;
	}
}
