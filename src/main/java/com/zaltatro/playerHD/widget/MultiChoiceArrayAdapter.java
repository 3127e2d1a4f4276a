/*
 * ArrayAdapter for multi-choice alert lists. It uses the multichoice row layout and, while
 * building each row, checks the list item when AlertParams.checkedItems marks it.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zaltatro.playerHDyy.R;

final class MultiChoiceArrayAdapter extends ArrayAdapter {
	final AlertParams outer;
	private final AlertListView listView;

	MultiChoiceArrayAdapter(AlertParams paramAlertParams,
			Context paramContext, CharSequence[] paramArrayOfCharSequence,
			AlertListView paramAlertListView) {
		super(paramContext, R.layout.select_dialog_multichoice, R.id.text1, paramArrayOfCharSequence);
		this.outer = paramAlertParams;
		this.listView = paramAlertListView;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localView = super.getView(paramInt, paramView, paramViewGroup);
		// Only ever checks items, never unchecks them. checkedItems must be at least as long as
		// the item array, or a row past its end throws ArrayIndexOutOfBoundsException.
		if ((this.outer.checkedItems != null) && (this.outer.checkedItems[paramInt] == true))
			this.listView.setItemChecked(paramInt, true);
		return localView;
	}
}
