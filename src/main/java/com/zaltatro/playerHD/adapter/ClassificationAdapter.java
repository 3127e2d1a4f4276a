/*
 * Lists RankedItem entries as text-only rows: the label and a song-count line formatted from the
 * item's rank. It uses the same row layout as the category list but hides the icon when a row is
 * first inflated. Row views are cached in a ClassificationHolder kept in the view tag. The
 * constructor copies the given list, while setItems replaces it by reference.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class ClassificationAdapter extends BaseListAdapter {
	private ArrayList items;
	private Context context;

	public ClassificationAdapter(Context context, ArrayList paramArrayList) {
		this.items = new ArrayList(0);
		this.context = context;
		if (paramArrayList != null)
			this.items.addAll(paramArrayList);
	}

	/**
	 * A null argument is ignored; otherwise later changes to the caller's list show up here on the
	 * next refresh.
	 */
	public final synchronized void setItems(ArrayList<?> paramArrayList) {
		if (paramArrayList != null)
			this.items = paramArrayList;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ClassificationHolder localClassificationHolder;
		View localView = paramView;

		if (localView == null) {
			localClassificationHolder = new ClassificationHolder(this);
			localView = ((LayoutInflater) this.context
					.getSystemService("layout_inflater"))
					.inflate(R.layout.common_classification_list_item, null);
			localClassificationHolder.icon = (ImageView) localView
					.findViewById(R.id.icon);
			// Done only at inflation; binding never touches the icon, so recycled rows keep it
			// hidden.
			localClassificationHolder.icon.setVisibility(View.GONE);
			localClassificationHolder.title = ((TextView) localView
					.findViewById(R.id.line1));
			localClassificationHolder.subtitle = ((TextView) localView
					.findViewById(R.id.line2));
			localView.setTag(localClassificationHolder);
		} else {
			localClassificationHolder = (ClassificationHolder) localView
					.getTag();
		}

		RankedItem localRankedItem = (RankedItem) this.items.get(paramInt);
		localClassificationHolder.title.setText(localRankedItem.getLabel());
		// The rank is boxed as the single format argument, so rank 12 passes 12 to the numofsongs
		// string.
		localClassificationHolder.subtitle.setText(this.context.getString(
				R.string.numofsongs, new Object[] { Integer.valueOf(localRankedItem.getRank())}));
		return localView;
	}
}
