/*
 * Caches one recommend row's text view, along with the adapter that created it.
 */
package com.zaltatro.playerHD.activity;

import android.widget.TextView;

final class RecommendViewHolder
{
	final RecommendAdapter adapter;
	public TextView textView;

	RecommendViewHolder(RecommendAdapter adapter2)
	{
		adapter = adapter2;
	}
}
