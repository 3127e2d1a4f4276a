/*
 * Lists singer categories as rows of a name and a song count, reusing rows through
 * ClassViewHolder. Items are Singer objects appended with addSingers and removed with clear. The
 * row id is the singer's own id rather than its position, and the shared classification row layout
 * has its icon hidden here.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class SingerClassAdapter extends BaseListAdapter
{
	private Context context;
	private ArrayList classes;

	public SingerClassAdapter(Context context)
	{
		// Starts empty so getCount returns 0 before any data is added.
		this.classes = new ArrayList(0);
		this.context = context;
	}

	public final Singer getSinger(int position)
	{
		return (Singer)this.classes.get(position);
	}

	public final void clear()
	{
		this.classes.clear();
	}

	public final void addSingers(ArrayList list)
	{
		// Null is ignored; items are appended to what is already held, so replacing the list needs
		// clear first.
		if (list != null)
			this.classes.addAll(list);
	}

	@Override
	public final int getCount()
	{
		return this.classes.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return getSinger(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return ((Singer)this.classes.get(position)).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ClassViewHolder holder;
		if (convertView == null)
		{
			holder = new ClassViewHolder(this);
			convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.common_classification_list_item, null);
			holder.nameView = ((TextView)convertView.findViewById(R.id.line1));
			holder.countView = ((TextView)convertView.findViewById(R.id.line2));
			convertView.findViewById(R.id.icon).setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ClassViewHolder) convertView.getTag();
		}
		
		Singer singer = (Singer)this.classes.get(position);
		String name = singer.getName();
		holder.nameView.setText(name);
		// The count fills the numofsongs string resource; for example, a singer with 12 songs puts
		// 12 into its placeholder.
		holder.countView.setText(this.context.getString(R.string.numofsongs, new Object[] { Integer.valueOf(singer.getSongCount()) }));
		return convertView;
	}

}
